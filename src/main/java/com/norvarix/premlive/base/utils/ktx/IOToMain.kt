package com.norvarix.premlive.base.utils.ktx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * run makes the result the launched Job, letting callers cancel or join it.
 */
internal fun CoroutineScope.iOToMain(mainBlock: Runnable, iOBlock: Runnable) = run {
    launch {
        withContext(context = Dispatchers.IO) {
            iOBlock.run()
        }
        mainBlock.run()
    }
}
