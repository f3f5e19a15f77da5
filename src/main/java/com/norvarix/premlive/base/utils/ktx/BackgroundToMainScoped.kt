/*
 * Runs iOBlock on the dispatcher inside a new coroutineScope, then mainBlock in the caller's
 * inherited context.
 */
package com.norvarix.premlive.base.utils.ktx

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 在新的 coroutineScope 中先于 dispatcher 上执行 iOBlock，再执行 mainBlock
 */
internal suspend inline fun backgroundToMainScoped(
    dispatcher: CoroutineDispatcher,
    crossinline mainBlock: () -> Unit,
    crossinline iOBlock: suspend () -> Unit,
) {
    coroutineScope {
        withContext(dispatcher) {
            iOBlock()
        }
        // Skipped if iOBlock throws; the exception propagates out of coroutineScope.
        mainBlock.invoke()
    }
}
