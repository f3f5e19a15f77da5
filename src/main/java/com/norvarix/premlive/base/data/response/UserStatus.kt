/*
 * Pairs a login with a status string in one parcelable data value; either may be null.
 */
package com.norvarix.premlive.base.data.response

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserStatus(
    val login: String? = "",
    val userStatus: String? = ""
) : Parcelable
