package com.norvarix.premlive.base.utils.ktx

/**
 * 执行 suspend 的 iOAction 并返回其结果
 */
internal suspend fun <V> backgroundDataToMainResult(iOAction: suspend () -> V?): V? {
    // Runs on the caller's dispatcher; no thread switch happens, and exceptions propagate
    // unchanged.
    return iOAction()
}
