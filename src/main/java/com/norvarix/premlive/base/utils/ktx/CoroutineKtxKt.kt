package com.norvarix.premlive.base.utils.ktx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * mainBlock runs only after iOBlock returns, and back on this scope's dispatcher rather than
 * necessarily the main thread. run makes the result the launched Job, letting callers cancel or join it.
 */
fun CoroutineScope.iOToMain(mainBlock: Runnable, iOBlock: Runnable) = run {
    launch {
        coroutineScope {
            withContext(Dispatchers.IO) {
                iOBlock.run()
            }
            mainBlock.run()
        }
    }
}

/**
 * Uses GlobalScope, so the work is not cancelled with any screen or caller.
 */
fun iOToMain(mainBlock: Runnable, iOBlock: Runnable) {
    GlobalScope.launch(Dispatchers.Main) {
        coroutineScope {
            // iOBlock runs on the IO dispatcher, mainBlock afterwards on the launching dispatcher
            withContext(Dispatchers.IO) {
                iOBlock.run()
            }
            mainBlock.run()
        }
    }
}

/**
 * block is suspendable and starts on the IO dispatcher, detached from any caller scope.
 */
fun runOnIOWithData(data: Any?, block: suspend (data: Any?) -> Unit) {
    GlobalScope.launch(Dispatchers.IO) {
        block.invoke(data)
    }
}

fun runOnBackground(runnable: Runnable) {
    GlobalScope.launch(Dispatchers.IO) {
        runnable.run()
    }
}
