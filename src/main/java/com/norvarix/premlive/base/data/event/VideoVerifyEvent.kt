/*
 * A Parcelable event holding a video verification task id, plus the URLs of the certified video
 * and its cover image.
 */
package com.norvarix.premlive.base.data.event

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VideoVerifyEvent(
    var taskId : String? ="",
    var certifiedVideoUrl : String? = "",
    var coverImageUrl : String? = "",
) : Parcelable
