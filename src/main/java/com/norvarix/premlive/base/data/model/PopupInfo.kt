/*
 * Parcelable popup title and content, both nullable and defaulting to empty strings.
 */
package com.norvarix.premlive.base.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PopupInfo(
    var content: String? = "",
    var title: String? = ""
): Parcelable
