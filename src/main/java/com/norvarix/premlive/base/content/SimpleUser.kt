/*
 * Parcelable user summary of login, nickname and avatar, with an optional CallShowImageDTO that
 * defaults to null.
 */
package com.norvarix.premlive.base.content

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Keep
@Parcelize
data class SimpleUser(
        var login: String?,
        var nickname: String?,
        var avatar: String?,
        val callShowImageDTO: CallShowImageDTO? = null) : Parcelable
