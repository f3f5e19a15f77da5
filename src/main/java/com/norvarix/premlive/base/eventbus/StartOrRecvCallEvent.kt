package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Posted with start = true when a call screen opens and false when it closes.
 */
@Parcelize
@Keep
class StartOrRecvCallEvent(val start: Boolean = true) : Parcelable
