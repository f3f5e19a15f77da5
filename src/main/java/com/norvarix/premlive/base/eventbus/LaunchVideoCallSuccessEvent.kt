/*
 * Parcelable holder of one randomMatch flag; as a plain class, instances compare by identity.
 */
package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class LaunchVideoCallSuccessEvent(
    val randomMatch: Boolean
) : Parcelable
