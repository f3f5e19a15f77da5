/*
 * Parcelable random match settings whose derived properties turn second-based fields into
 * milliseconds and decide whether matching repeats.
 */
package com.norvarix.premlive.base.data.repository

import android.os.Parcelable
import androidx.annotation.Keep
import com.norvarix.premlive.base.data.model.PunishInfo
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RandomMatchConfig(
    val randomMatchCost: Long = 0,
    val randomMatchCostUnitDisplayName: String? = "",
    val isChatMate: Boolean = false,
    var enabledMatch: Boolean = false,
    var matchIntervalTime: Int = 0,
    var matchMaxWaitingTime: Int = 0,
    var punishInfo: PunishInfo?,
    val matchInviteTime: Int = 0,
    val matchCoinDisplayed: Boolean = false
) : Parcelable {
    val matchIntervalMilliseconds: Long
        get() = matchIntervalTime * 1000L
    val matchInviteTimeMilliseconds: Long
        get() = if(matchInviteTime > 0) matchInviteTime * 1000L else 10000L
    val matchMaxWaitingTimeMilliseconds: Long
        get() = matchMaxWaitingTime * 1000L
    /**
     * Looping needs both a positive interval and a positive maximum wait; if either is zero or
     * less, it is off.
     */
    val isLoopMatch: Boolean
        get() = matchIntervalTime > 0 && matchMaxWaitingTime > 0
}
