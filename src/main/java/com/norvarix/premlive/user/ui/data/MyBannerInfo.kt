/*
 * Parcelable banner data: a link, an optional cover image and a jump type.
 */
package com.norvarix.premlive.user.ui.data

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MyBannerInfo(
    val link: String = "",
    val coverImage: CoverImage? = null,
    val jumpType: String = ""
) : Parcelable {
    /**
     * True only for the exact, case-sensitive jump type OUTSIDE_LINK.
     */
    fun isExternal(): Boolean {
        return "OUTSIDE_LINK" == jumpType
    }
}
