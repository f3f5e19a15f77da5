/*
 * Parcelable record of accountType, from and round, preserved from shrinking by @Keep.
 */
package com.norvarix.premlive.im.helper

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserInfoExtra(val accountType: String, val from: String, val round: Int ): Parcelable
