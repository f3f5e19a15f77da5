/*
 * Parcelable holder for a user's head image, login, nickname and a cost with its unit name; cost
 * defaults to -1.
 */
package com.norvarix.premlive.base.content

import android.os.Parcelable

import androidx.annotation.Keep

import com.norvarix.premlive.base.data.model.ImageBean

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GuideUserInfo constructor(
        var headImage: ImageBean? = null,
        val login: String? = "",
        val nickname: String? = "",
        val cost: Int = -1,
        val costUnitDisplayName: String?
) : Parcelable {
}
