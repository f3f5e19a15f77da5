/*
 * Parcelable pair of seconds and nanos values for the last sign-in.
 */
package com.norvarix.premlive.base.data.model.user

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class LastSignInDate(val seconds: Long, val nanos:Long) :Parcelable
