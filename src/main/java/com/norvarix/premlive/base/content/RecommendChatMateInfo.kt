/*
 * Parcelable holder for a recommended chat mate: head image, login, nickname and an image used for
 * call display.
 */
package com.norvarix.premlive.base.content

import android.os.Parcelable

import androidx.annotation.Keep

import com.norvarix.premlive.base.data.model.ImageBean

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class RecommendChatMateInfo constructor(
        var headImage: ImageBean? = null,
        var login: String? = "",
        var nickname: String? = "",
        var callShowImageDTO: ImageBean?
) : Parcelable {
}
