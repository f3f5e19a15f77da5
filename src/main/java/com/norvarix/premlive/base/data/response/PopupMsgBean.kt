/*
 * Serializable holder for what a popup message shows: its type, text, sender, conversation id and
 * the underlying Rong IM Message.
 */
package com.norvarix.premlive.base.data.response

import io.rong.imlib.model.Message

import java.io.Serializable

class PopupMsgBean : Serializable {

    var pushSource: String? = null
    var pushTitle: String? = null
    var pushId: String? = null
    /**
     * The app's own user model, distinct from the IM library's UserInfo held in senderUserInfo.
     */
    var userInfo: com.norvarix.premlive.base.data.model.user.UserInfo? = null
    var isFollowMessage = false

    var msgType: String? = ""

    var showContent: String? = ""

    var showRewardTips = false
    var senderUserInfo: io.rong.imlib.model.UserInfo? = null

    //会话id
    var conversationId: String? = ""

    var message: Message? = null

    /**
     * Only constructor; every other field keeps its default until it is set afterwards.
     */
    constructor(
        msgType: String?, showContent: String?
    ) {
        this.msgType = msgType
        this.showContent = showContent
    }
}
