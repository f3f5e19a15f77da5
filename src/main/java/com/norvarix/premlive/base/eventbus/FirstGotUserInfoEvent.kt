/*
 * Data class wrapping one non-null login string, so instances with equal logins compare equal.
 */
package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class FirstGotUserInfoEvent(
    val login: String
)
    : Parcelable
