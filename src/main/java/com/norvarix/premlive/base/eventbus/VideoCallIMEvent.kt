package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * A finished call to targetId, sent to the chat as a call message; duration is the call length (0
 * when not connected).
 */
@Parcelize
@Keep
data class VideoCallIMEvent(
    val targetId: String,
    val result: CallResult,
    val duration: Long = 0
) : Parcelable
