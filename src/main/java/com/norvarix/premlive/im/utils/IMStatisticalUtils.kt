package com.norvarix.premlive.im.utils

import app.stats.EventTracker
import com.norvarix.premlive.im.chat.bean.StrategicLetterAnchorDTO
import com.norvarix.premlive.im.conversation.bean.UiConversationData

/**
 * Description: 消息相关统计事件工具类
 */
object IMStatisticalUtils {

    val instance get() = this

    /**
     * Unread message count when the message tab was first filled, sent with each unread change.
     */
    private var unreadInitCount = 0

    fun setUnreadInitCount(count: Int) {
        unreadInitCount = count
    }

    fun resetUnreadInitCount() {
        unreadInitCount = 0
    }

    private fun track(event: String, vararg params: Pair<String, Any?>) {
        EventTracker.logEvent(event, hashMapOf<String, Any>().apply {
            params.forEach { (key, value) -> if (value != null) put(key, value) }
        })
    }

    /**
     * @param tab 1：消息列表  2：通话记录
     */
    fun showMessage(tab: Int) = track("show_message", "source" to tab)

    fun showMessageDetail(login: String?, userId: String?) =
        track("show_message_detail", "userId" to login, "userIdBy" to userId)

    fun clickChatListMessage(userId: String) = track("click_chat_list_message", "userIdBy" to userId)

    /**
     * @param reason 失败原因，如 0：发送失败 1：被拦截 5：被对方拉黑
     */
    fun sendMessageFailed(login: String?, userId: String?, reason: Int) =
        track("send_message_failed", "userId" to login, "userIdBy" to userId, "failed_cause" to reason)

    fun textChatSendMessage(
        login: String?, userId: String?, round: Int, type: String, count: Int,
        duration: Long, interval: Long, messageType: Int, source: Int
    ) = track(
        "text_chat_send_message", "userId" to login, "userIdBy" to userId, "round" to round,
        "type" to type, "count" to count, "duration" to duration, "interval" to interval,
        "message_type" to messageType, "source" to source
    )

    fun textChatClickMessage(senderId: String?, peerId: String?, format: String) =
        track("text_chat_click_message", "userId" to senderId, "userIdBy" to peerId, "format" to format)

    fun textChatSystemMessage(uid: String?, summary: String) =
        track("text_chat_system_message", "msgId" to uid, "content" to summary)

    fun receiveStrategyMessage(dto: StrategicLetterAnchorDTO) = track(
        "receive_strategy_message", "userId" to dto.userId, "userIdBy" to dto.userIdBy,
        "match_action" to dto.matchAction, "msgId" to dto.msgId
    )

    fun chatMessageCallClick(login: String?, userId: String?) =
        track("chat_message_call_click", "userId" to login, "userIdBy" to userId)

    /**
     * @param result 1：成功 2：失败
     */
    fun chatMessageCallClickResult(login: String?, userId: String?, result: Int) =
        track("chat_message_call_click_result", "userId" to login, "userIdBy" to userId, "action" to result)

    fun clickSendPictureChat(login: String?, userId: String?) =
        track("click_send_picture_chat", "userId" to login, "userIdBy" to userId)

    fun clickSendVoiceChat(login: String?, userId: String?) =
        track("click_send_voice_chat", "userId" to login, "userIdBy" to userId)

    fun clickRelationshipButton(login: String?, userId: String?) =
        track("click_relationship_button", "userId" to login, "userIdBy" to userId)

    fun clickChatRemindMessage(login: String?, userId: String?) =
        track("click_chat_remind_message", "userId" to login, "userIdBy" to userId)

    fun reportPushClick(pushId: String, title: String) =
        track("push_click", "pushId" to pushId, "title" to title)

    /**
     * @param action 1：切到消息页 2：列表最新消息 3：打开会话 4：发送消息 5：离开列表
     */
    fun logUnreadChange(action: Int, messageType: Int = -1, userId: String = "", online: Int = -1, clickPos: Int = -1) =
        track(
            "unread_change", "action" to action, "message_type" to messageType, "userIdBy" to userId,
            "online" to online, "click_pos" to clickPos, "unread_init" to unreadInitCount
        )

    /**
     * The ids of the conversations shown, joined by commas.
     */
    fun logUnreadList(conversations: List<UiConversationData>) =
        track("unread_list", "userIdBy" to conversations.joinToString(",") { it.conversationId ?: "" })
}
