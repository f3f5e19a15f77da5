package com.norvarix.premlive.video.im.model

import androidx.annotation.Keep

/**
 * Because every parameter has a default, a no-arg constructor exists, so absent fields stay 0.
 */
@Keep
data class BalanceContent(val balance: Long = 0, val nextPayTime: Long = 0)
