/*
 * Parcelable event with no fields, so its type alone is the signal.
 */
package com.norvarix.premlive.base.data.event

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class NeedRefreshMyInfoEvent : Parcelable
