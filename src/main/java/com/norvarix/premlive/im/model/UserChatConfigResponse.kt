/*
 * Holds one user's chat settings as a Parcelable data class, so it can be passed in Android
 * bundles and intents; two flags and the removed-recommendation list stay reassignable.
 */
package com.norvarix.premlive.im.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep @Parcelize data class UserChatConfigResponse(
    val userId: String,
    val strangerMsgStowEnable: Boolean,
    var friendPrivacyEnable: Boolean?,
    val visibleRange: Boolean,
    val topMessageIds: List<String>,
    val freeMessageIds: List<String>,
    var delRecommendUserIds: List<String>
) : Parcelable
