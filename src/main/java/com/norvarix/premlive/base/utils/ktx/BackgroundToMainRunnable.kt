package com.norvarix.premlive.base.utils.ktx

/**
 * 执行 iOBlock 的 run 方法
 */
internal suspend fun backgroundToMainRunnable(iOBlock: Runnable) =
    iOBlock.run()
