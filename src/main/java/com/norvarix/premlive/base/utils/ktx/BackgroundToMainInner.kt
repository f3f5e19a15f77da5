/*
 * Runs iOBlock on the dispatcher, then mainBlock back on the caller's context.
 */
package com.norvarix.premlive.base.utils.ktx

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * 在 dispatcher 上执行 iOBlock，完成后在当前上下文执行 mainBlock
 */
internal suspend inline fun backgroundToMainInner(
    dispatcher: CoroutineDispatcher,
    crossinline mainBlock: () -> Unit,
    crossinline iOBlock: suspend () -> Unit,
) {
    withContext(dispatcher) {
        iOBlock()
    }
    // Skipped if iOBlock throws, since the exception leaves withContext first.
    mainBlock.invoke()
}
