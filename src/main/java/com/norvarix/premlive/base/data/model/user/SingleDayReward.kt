/*
 * Parcelable reward for one sign-in day, whose icon tag depends on its level.
 */
package com.norvarix.premlive.base.data.model.user

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SingleDayReward(
    val login: String = "",
    val rewardType: String,
    val name: String,
    val number: Int,
    val url: String,
    val specialIcon: String?,
    val level: Int?
) : Parcelable {

    /**
     * Not a constructor property, so parcels and equals skip it; unparceled copies start at
     * NOT_SIGN_NEXT.
     */
    var signInStatus: SignInStatus = SignInStatus.NOT_SIGN_NEXT

    /**
     * Level 2 yields specialIcon; level 1 or null (treated as 0) yields null.
     */
    fun getTag() = when {
        isHighLevel() -> specialIcon
        else -> null
    }

    fun isGoldType() = rewardType == "GOLD"

    fun isHighLevel() = (level ?: 0) > 1

}
