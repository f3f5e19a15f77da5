/*
 * Parcelable pair of an RTC token and its expiry, so it can travel in Android bundles.
 */
package com.norvarix.premlive.video.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RtcAuthConfig(
    val rtcToken: String,
    val rtcTokenExpire: Long
) : Parcelable
