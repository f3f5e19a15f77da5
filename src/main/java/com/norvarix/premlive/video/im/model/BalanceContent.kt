package com.norvarix.premlive.video.im.model

import androidx.annotation.Keep

/**
 * Because every parameter has a default, a no-arg constructor exists, so an absent balance stays 0
 * and an absent nextPayTime is -1, "no new pay time" to CallBalanceTracker.
 */
@Keep
data class BalanceContent(val balance: Long = 0, val nextPayTime: Long = -1)
