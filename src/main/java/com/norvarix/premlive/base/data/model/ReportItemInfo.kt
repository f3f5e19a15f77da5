/*
 * Parcelable report option: nullable type and name, plus a selection flag defaulting false.
 */
package com.norvarix.premlive.base.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ReportItemInfo(
    var type: String?,
    var name: String?,
    var isSelect: Boolean = false
): Parcelable
