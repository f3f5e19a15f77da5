/*
 * Parcelable task result whose pass check reads the numeric result.
 */
package com.norvarix.premlive.base.data.response

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ExamineResponse(
    var taskId: String?,
    var result: Int = -1,
) : Parcelable {
    /**
     * True only for 0, so the default -1 counts as not passed.
     */
    val isPass: Boolean
        get() = result == 0
}
