/*
 * Parcelable holder of one source string; plain class, so equality is by identity.
 */
package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class GotoRandomMatchEvent(
    val source: String
) : Parcelable
