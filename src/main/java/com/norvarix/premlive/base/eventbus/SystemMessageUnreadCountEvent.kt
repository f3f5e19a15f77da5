package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Unread count of the system conversation targetId.
 */
@Parcelize
@Keep
data class SystemMessageUnreadCountEvent(val targetId: String, val count: Int) : Parcelable
