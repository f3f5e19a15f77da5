/*
 * Bundles a home entry's user, call and chat-mate data with null-tolerant user-info accessors and
 * a chatted flag that only setChatted changes.
 */
package com.norvarix.premlive.data.model.home

import app.call.model.CallInfo
import com.norvarix.premlive.base.interfaces.ChatUserProvider
import java.io.Serializable

data class HomeBean(
    val commonUserInfo: CommonUserInfo? = null,
    val callInfo: CallInfo? = null,
    val chatMateSimpleInfo: ChatMateSimpleInfo? = null,
) : Serializable, ChatUserProvider {

    //自用属性 标记是否已聊过
    var isChatted: Boolean = false
        private set

    override fun setChatted(isChatted: Boolean) {
        this.isChatted = isChatted
    }

    /**
     * Falls back to a fresh CommonUserInfo, so callers never get null.
     */
    fun getUserInfo() = commonUserInfo ?: CommonUserInfo()

    /**
     * A null login becomes an empty string.
     */
    fun getNotEmptyUserId() = getUserInfo().login ?: ""

    fun getNotEmptyDisplayId() = getUserInfo().displayId ?: ""

    fun getPreviewImage(): String? {
        // Uses the head image URL first, and the first photo only when that is null.
        return commonUserInfo?.headImage?.url ?: commonUserInfo?.getFirstPhoto()
    }

    override fun getUserId(): String? = getUserInfo().login

}
