/*
 * Bundles a room ID, two logins and a Long balance into one parcelable value with data-class
 * equality.
 */
package com.norvarix.premlive.base.data.response

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SendGiftResult(
    val roomId: String,
    val targetLogin: String,
    val currentLogin: String,
    val balance: Long
) : Parcelable
