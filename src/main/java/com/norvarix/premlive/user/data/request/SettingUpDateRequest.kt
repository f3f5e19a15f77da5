/*
 * Parcelable request carrying a single setting, the do-not-disturb flag for calls.
 */
package com.norvarix.premlive.user.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SettingUpDateRequest(val doNotDisturbCall: Boolean) : Parcelable
