/*
 * Parcelable record of accountType, from and round, with its Parcel code generated by @Parcelize.
 */
package com.norvarix.premlive.video.im

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserInfoExtra(
    val accountType: String,
    val from: String,
    val round: Int
) : Parcelable
