/*
 * Parcelable pair of a video URL and a task id.
 */
package com.norvarix.premlive.base.data.response

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class AuditVideoResponse(
    val videoUrl: String?,
    val taskId: String?
) : Parcelable {
    /**
     * Not written to the parcel, so a restored copy starts at 3 again.
     */
    @IgnoredOnParcel
    var result = 3
}
