/*
 * Parcelable payload of a target login, type and description; every field is mutable and nullable.
 */
package com.norvarix.premlive.base.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BizReportRequest(
    var targetLogin: String?,
    var type: String?,
    var description: String?
) : Parcelable
