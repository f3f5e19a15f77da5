package com.norvarix.premlive.base.utils.ktx

import java.util.concurrent.Callable

/**
 * 执行 iOAction 的 call 方法
 * @return call方法的返回值
 */
internal suspend fun <V> backgroundDataToMainCall(iOAction: Callable<V?>): V? {
    // Runs synchronously on the calling thread; checked exceptions from call propagate unchanged.
    return iOAction.call()
}
