/*
 * Parcelable request with a mutable, nullable scene and video URL, which callers may reassign or
 * leave null.
 */
package com.norvarix.premlive.base.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VideoExamineRequest(
    var scene: String?,
    var videoUrl: String?
) : Parcelable {

    companion object {
        const val CHAT_MATE_APPLY = "CHAT_MATE_APPLY"
    }
}
