package com.norvarix.premlive.im.conversation.bean

import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.response.UserStatus
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.helper.ChatMessageHelper
import io.rong.imlib.model.Conversation

/**
 * One row of the conversation list: a chat, the system or customer service conversation, or the
 * call-history and storage rows the list adds itself.
 */
class UiConversationData {
    var type: Int = chatType
    var time: Long = 0
    var message: String? = null
    var userInfo: UserInfo? = null
    var conversationId: String? = null
    var unreadCount: Int = 0
    var conversation: Conversation? = null
    var userState: UserStatus? = null
    var needStorage: Boolean = false
    var newest: Boolean = false
    var isDraft: Boolean = false
    var isReceivedMessage: Boolean = false

    companion object {
        const val chatType = 0
        const val systemType = 1
        const val customerServiceType = 2
        const val callHistoryType = 3
        const val storageType = 4

        fun getPrivateType(): Int = chatType

        /**
         * The account type of the cached user picks the row type. A row for updateLogin is the one
         * whose unread count just changed, so it is flagged newest.
         */
        fun fromConversation(conversation: Conversation, updateLogin: String): UiConversationData {
            val data = UiConversationData()
            val targetId = conversation.targetId
            val userInfo = UserController.getCachedUserInfo(targetId)
            data.conversation = conversation
            data.conversationId = targetId
            data.userInfo = userInfo
            data.unreadCount = conversation.unreadMessageCount
            data.time = conversation.sentTime
            data.type = when (userInfo?.basicInfo?.accountType) {
                "SYSTEM_MESSAGE" -> systemType
                "CUSTOMER_SERVICE" -> customerServiceType
                else -> chatType
            }
            data.newest = updateLogin.isNotEmpty() && updateLogin == targetId
            val sender = conversation.senderUserId ?: ""
            data.isReceivedMessage = sender.isNotEmpty() && sender != UserController.getLogin()
            val draft = conversation.draft
            if (!draft.isNullOrEmpty()) {
                data.isDraft = true
                data.message = StringUtils.getString(R.string.message_type_draft) + draft
            } else {
                data.message = ChatMessageHelper.getMessageSummary(sender, conversation.latestMessage, conversation.objectName)
            }
            // Unpinned chats with ordinary users whose latest message is older than the configured
            // collection time (seconds; 0 keeps everything in the list) go to the storage row.
            val collectionTime = UserController.getBaseConfig().messageCollectionTime
            data.needStorage = data.type == chatType && !conversation.isTop && userInfo?.isOfficialAuth != true &&
                collectionTime > 0 && System.currentTimeMillis() - data.time > collectionTime * 1000
            return data
        }
    }
}
