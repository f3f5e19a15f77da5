package com.norvarix.premlive.user.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import com.norvarix.premlive.base.data.model.ImageBean
import kotlinx.parcelize.Parcelize

/**
 * 用户更新个人信息
 */
@Keep
@Parcelize
data class UserUpDateInfoRequest(
    val nickname: String? = null,
    val headImage: ImageBean? = null,
    val gender: String? = null,
    val signature: String? = null,
    val occupationOptionId: String? = null,
    val educationalLevelOptionId: String? = null,
    val preferredLanguageOptionId: String? = null,
    val tagOptionIds: List<String>? = null,
    val birthdayTimestamp: Long? = null
) : Parcelable
