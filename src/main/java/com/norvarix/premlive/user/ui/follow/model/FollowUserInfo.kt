/*
 * Describes one user in the follow lists; every field has a default, so any subset of fields can
 * build an instance.
 */
package com.norvarix.premlive.user.ui.follow.model

import androidx.annotation.Keep
import com.norvarix.premlive.base.data.model.ImageBean

@Keep
data class FollowUserInfo(
    val login: String? = null,
    val headImage: ImageBean? = null,
    val userStatus: String? = null,
    val nickname: String? = null,
    val signature: String? = null,
    val countryCode: String? = null,
    val preferredLanguage: String? = null,
    var edFollowFlag: Boolean = false,
    val isChatMate: Boolean=false,
)
