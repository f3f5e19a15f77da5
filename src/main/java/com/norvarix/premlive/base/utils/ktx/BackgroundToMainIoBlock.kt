package com.norvarix.premlive.base.utils.ktx

/**
 * 执行 suspend 的 iOBlock
 */
internal suspend fun backgroundToMainIoBlock(iOBlock: suspend () -> Unit) =
    iOBlock()
