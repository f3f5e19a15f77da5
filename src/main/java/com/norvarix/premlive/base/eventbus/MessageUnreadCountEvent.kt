package com.norvarix.premlive.base.eventbus

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Total unread message count; storageCount is the part already counted elsewhere, so the badge
 * shows count - storageCount.
 */
@Parcelize
@Keep
data class MessageUnreadCountEvent(val count: Int, val storageCount: Int) : Parcelable
