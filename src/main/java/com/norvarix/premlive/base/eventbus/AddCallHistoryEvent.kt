/*
 * Fieldless Parcelable marker type; @Parcelize generates its write and read code, so nothing is
 * stored.
 */
package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
class AddCallHistoryEvent : Parcelable
