/*
 * Parcelable RTM token and expiry, both nullable, with the expiry held as a string.
 */
package com.norvarix.premlive.video.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class RtmAuthConfig(val rtmToken: String?, val rtmTokenExpire: String?) : Parcelable
