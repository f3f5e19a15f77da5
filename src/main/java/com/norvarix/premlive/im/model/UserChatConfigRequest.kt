/*
 * Parcelable chat config request with optional id lists to add or remove and a privacy flag; every
 * field is null by default.
 */
package com.norvarix.premlive.im.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserChatConfigRequest(
    /**
     * 添加置顶消息ids
     */
    val addTopMessageIds: List<String>? = null,
    /**
     * 删除置顶消息ids
     */
    val delTopMessageIds: List<String>? = null,
    /**
     * 添加免费消息ids
     */
    val addFreeMessageIds: List<String>? = null,
    /**
     * 删除免费消息ids
     */
    val delFreeMessageIds: List<String>? = null,
    /**
     * 用户隐私设置打开状态
     */
    val friendPrivacyEnable: Boolean? = null,
    /**
     * 添加删除推荐用户ids
     */
    val addDelRecommendUserIds: List<String>? = null
) : Parcelable
