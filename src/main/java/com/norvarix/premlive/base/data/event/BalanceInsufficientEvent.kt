/*
 * Parcelable event carrying a login and an integer source, which default to empty and zero.
 */
package com.norvarix.premlive.base.data.event

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class BalanceInsufficientEvent(
    val login: String ="",
    val source: Int = 0
) : Parcelable {
}
