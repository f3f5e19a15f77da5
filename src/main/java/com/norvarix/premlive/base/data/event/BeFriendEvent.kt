/*
 * Parcelable event holding one required otherId string, which has no default.
 */
package com.norvarix.premlive.base.data.event

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class BeFriendEvent(
    val otherId: String
) : Parcelable
