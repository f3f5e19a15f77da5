/*
 * Parcelable record of a task id, a scene and a video URL, each nullable.
 */
package com.norvarix.premlive.base.data.response

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VideoExamineResponse(
    var taskId: String?,
    var scene: String?,
    var videoUrl: String?
):Parcelable
