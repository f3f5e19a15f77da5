package com.norvarix.premlive.base.utils.ktx

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 在 dispatcher 上执行 iOBlock，完成后执行 mainBlock
 * @param mainBlock iOBlock 完成后执行的Runnable
 * @param iOBlock 在 dispatcher 上执行的Runnable
 */
internal suspend inline fun backgroundToMainRunnables(
    dispatcher: CoroutineDispatcher,
    mainBlock: Runnable,
    iOBlock: Runnable,
) {
    withContext(dispatcher) {
        iOBlock.run()
    }
    // Runs on the caller's context after iOBlock completes; if iOBlock throws or cancellation
    // occurs, mainBlock never runs.
    mainBlock.run()
}
