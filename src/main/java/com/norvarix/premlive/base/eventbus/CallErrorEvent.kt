/*
 * Data class carrying an integer code and an optional message, so instances compare by both
 * values.
 */
package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
data class CallErrorEvent(val code: Int, val message: String?): Parcelable
