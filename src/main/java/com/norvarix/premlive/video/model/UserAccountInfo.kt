/*
 * Carries one user's account profile as a Parcelable, so it can travel inside Android Bundles and
 * Intents.
 */
package com.norvarix.premlive.video.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.norvarix.premlive.base.data.model.ImageBean
import kotlinx.parcelize.Parcelize

/**
 * Only likeMark and likeNum are var and can change in place; followMark stays fixed after
 * construction.
 */
@Keep
@Parcelize
data class UserAccountInfo(
    val accountType: String,
    val login: String,
    val nickname: String,
    val gender: Int,
    val headImage: ImageBean?,
    val chatMate: ChatMate?,
    val countryCode: String,
    val followMark: Boolean = false,
    var likeMark: Boolean = false,
    var likeNum: Int = 0
) : Parcelable
