/*
 * Parcelable penalty record: start, end and current timestamps, duration, threshold count.
 */
package com.norvarix.premlive.base.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Start and end default to -1L.
 */
@Keep
@Parcelize
data class PunishInfo(
    var startTimeStamp: Long = -1L,
    var endTimeStamp: Long = -1L,
    var punishMinute: Int = 0, // 处罚时长
    var thresholdCount: Int = 0,
    var currentTimeStamp: Long = 0 ,
): Parcelable
