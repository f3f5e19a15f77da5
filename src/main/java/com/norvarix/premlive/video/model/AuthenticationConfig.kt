/*
 * Groups RTC and RTM authentication settings, each paired with its provider string, into one
 * Parcelable value that Android can pass between components.
 */
package com.norvarix.premlive.video.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AuthenticationConfig(
    val rtcAuthConfig: RtcAuthConfig,
    val rtcProvider: String,
    val rtmAuthConfig: RtmAuthConfig,
    val rtmProvider: String
) : Parcelable
