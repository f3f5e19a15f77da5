package com.norvarix.premlive.base.utils.ktx

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Runs iOBlock on the given dispatcher, then mainBlock back in the launching context.
internal fun CoroutineScope.backgroundToMain(
    dispatcher: CoroutineDispatcher,
    mainBlock: Runnable,
    iOBlock: Runnable
) = launch {
    // The inner scope waits for all its children, so the job returned by launch completes only
    // after mainBlock returns.
    coroutineScope {
        withContext(dispatcher) {
            iOBlock.run()
        }
        mainBlock.run()
    }
}
