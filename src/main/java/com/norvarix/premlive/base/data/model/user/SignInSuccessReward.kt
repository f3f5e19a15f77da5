/*
 * Parcelable sign-in reward result that pairs a Reward with the sign-in window's status and dates.
 */
package com.norvarix.premlive.base.data.model.user

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SignInSuccessReward(
    val reward: Reward,
    val id: String = "",
    val login: String = "",
    val signInStartStatus: Boolean,
    val signInStartDate: String,
    val signInEndDate: String,
    var rewardLimit: Boolean = false
) : Parcelable
