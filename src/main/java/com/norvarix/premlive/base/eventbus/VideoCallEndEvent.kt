package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * A video call ended; result is the CallResult event type ("success", "cancel", ...).
 */
@Parcelize
@Keep
class VideoCallEndEvent(val result: String) : Parcelable
