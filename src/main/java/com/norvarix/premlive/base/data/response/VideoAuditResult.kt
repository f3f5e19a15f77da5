/*
 * Parcelable pair of a task id and a nullable Int result; the companion declares the codes 0 to 3
 * for that result.
 */
package com.norvarix.premlive.base.data.response

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VideoAuditResult(
    var result: Int?,
    var taskId: String?
) : Parcelable {
    companion object {
        const val PASS = 0
        const val SUGGEST = 1
        const val FAIL = 2
        const val CHECKING = 3
    }
}
