/*
 * Parcelable pair of a network string and a boolean flag; as a plain class, instances compare by
 * identity.
 */
package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class GotUserAcquisitionEvent(
    val network:String,
    val isUserAcquisition: Boolean
) : Parcelable
