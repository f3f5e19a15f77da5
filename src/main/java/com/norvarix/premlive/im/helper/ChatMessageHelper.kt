/*
 * Maps chat messages, identified by their object-name string and sometimes their content class, to
 * integer type codes, predicates and one-line preview text. getMessageType is the central
 * classifier. getMessageSummary first handles some content classes directly, then switches on that
 * classifier's code to build a summary. Call-event summaries are delegated to getCallEventText,
 * which compares the sender with the logged-in user. The object holds no mutable state, so calls
 * can be made in any order.
 */
package com.norvarix.premlive.im.helper

import com.belnofen.im.chat.content.CustomOfficialImageTextContent
import com.norvarix.premlive.base.content.VideoImTextContent
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.JSONUtil as GsonUtils
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.content.BusinessCustomMessageContent
import com.norvarix.premlive.im.chat.content.CallEventMessageContent
import com.norvarix.premlive.im.chat.content.CustomTextContent
import com.norvarix.premlive.im.chat.content.GuildInviteMessage
import com.norvarix.premlive.im.chat.content.OnlineNotificationContent
import com.norvarix.premlive.im.chat.content.ServerTipsMessageContent
import com.norvarix.premlive.im.chat.content.SystemCustomMessageContent
import com.norvarix.premlive.im.chat.content.UserLocalTipsMessageContent
import com.norvarix.premlive.im.chat.content.VideoEventContent

import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage

/**
 * 消息类型判断
 *
 */
object ChatMessageHelper {
    @JvmField val instance = this

    /**
     * Type codes returned by getMessageType and matched in getMessageSummary; each code names one
     * category, and several object names can share a code.
     */
    const val MESSAGE_TEXT = 1
    const val MESSAGE_IMG = 2
    const val MESSAGE_VOICE = 4
    const val MESSAGE_VIDEO_CALL = 5
    const val MESSAGE_GIVE_GIFT = 6
    const val MESSAGE_GUILD_INVITE = 7
    const val MESSAGE_USER_PROFILE = 8
    const val MESSAGE_SYSTEM_NOTICE = 9
    const val MESSAGE_CHAT_TEXT_CONTENT = 10
    const val MESSAGE_CHAT_IMAGE_CONTENT = 11
    const val MESSAGE_AUDIO_TEXT = 12
    const val MESSAGE_CHAT_LOCAL_TIPS = 1003
    const val MESSAGE_USER_TIP = 1004
    const val MESSAGE_IMG_TEXT = 1005

    /**
     * Fallback for any object name not matched below, including null, and for the custom and
     * system names when the content class does not fit.
     */
    const val MESSAGE_UNKNOWN = 1222


    /**
     * 获取消息类型
     *
     * @param objectName 消息内容的ObjectName
     * @param msgContent 消息内容
     * @return 消息类型常量, 无法识别时为 MESSAGE_UNKNOWN
     */
    fun getMessageType(objectName: String?, msgContent: MessageContent?): Int {
        // Checks run in this order and the first match returns. Only the custom-message and
        // system-message branches look at msgContent; every other branch decides on the name
        // alone.
        if (RongMessageType.IMAGE == objectName || RongMessageType.CHAT_IMAGE == objectName) {
            return MESSAGE_IMG
        }
        if (RongMessageType.CHAT_VOICE == objectName || RongMessageType.CHAT_CUSTOM_VOICE == objectName) {
            return MESSAGE_VOICE
        }
        if (RongMessageType.TEXT == objectName) {
            return MESSAGE_TEXT
        }
        if (RongMessageType.CALL_EVENT == objectName) {
            return MESSAGE_VIDEO_CALL
        }
        if (RongMessageType.GIVE_GIFT == objectName) {
            return MESSAGE_GIVE_GIFT
        }

        // Example: "im:CustomMsg" with a BusinessCustomMessageContent whose businessType is
        // "GUILD_INVITE_CHAT_MATE" gives 7. Any other businessType or content class gives 1222.
        if (RongMessageType.CHAT_CUSTOM_MESSAGE == objectName) {
            if (msgContent is BusinessCustomMessageContent && "GUILD_INVITE_CHAT_MATE" == msgContent.businessType) {
                return MESSAGE_GUILD_INVITE
            }
            return MESSAGE_UNKNOWN
        }

        // A system object name alone is not enough; the content must also be a
        // SystemCustomMessageContent, otherwise the result is MESSAGE_UNKNOWN.
        if (RongMessageType.CHAT_SYSTEM_MESSAGE == objectName) {
            return if (msgContent is SystemCustomMessageContent) {
                MESSAGE_SYSTEM_NOTICE
            } else MESSAGE_UNKNOWN

        }

        if (RongMessageType.USER_PROFILE == objectName) {
            return MESSAGE_USER_PROFILE
        }

        if (RongMessageType.CHAT_LOCAL_TIPS == objectName) {
            return MESSAGE_CHAT_LOCAL_TIPS
        }

        if (RongMessageType.SERVER_TIPS == objectName) {
            return MESSAGE_USER_TIP
        }

        if (RongMessageType.CHAT_TEXT_CONTENT == objectName) {
            return MESSAGE_CHAT_TEXT_CONTENT
        }

        if (RongMessageType.CHAT_IMAGE_CONTENT == objectName) {
            return MESSAGE_CHAT_IMAGE_CONTENT
        }

        //文字和图片混合的消息
        if (RongMessageType.IMG_TEXT == objectName) {
            return MESSAGE_IMG_TEXT
        }
        if (RongMessageType.CHAT_AUDIO_TEXT_CONTENT== objectName) {
            return MESSAGE_AUDIO_TEXT
        }

        // Reached when no name matched, which includes CMD_USER_RELATION and
        // CHAT_ONLINE_NOTIFICATION; those two have their own predicate and summary branch instead.
        return MESSAGE_UNKNOWN
    }

    /**
     * Decides on the message's object name only, using the same three names as isMediaObjectName.
     */
    fun isMediaMessage(message: Message): Boolean {
        return isMediaObjectName(message.objectName)
    }

    /**
     * Object-name strings as they arrive on messages; matching is exact and case-sensitive, so
     * "chat:image" and "chat:Image" differ.
     */
    object RongMessageType {
        const val TEXT = "RC:TxtMsg"
        const val IMAGE = "RC:ImgMsg"
        const val CHAT_TEXT_CONTENT = "chat:textContent"
        const val CHAT_VOICE = "chat:voice"
        const val CHAT_CUSTOM_VOICE = "chat:customVoice"
        const val CHAT_IMAGE = "chat:image"
        const val CHAT_IMAGE_CONTENT = "chat:imageContent"
        const val CHAT_LOCAL_TIPS = "RC:localTips" // 本地提示类消息
        const val SERVER_TIPS = "chat:tipsContent" // 服务器端提示
        const val IMG_TEXT = "chat:ImgTextMsg"
        const val CALL_EVENT = "chat:videoCall" //视频通话事件
        const val GIVE_GIFT = "chat:GiveGift"  //送礼物
        const val CHAT_CUSTOM_MESSAGE =
            "im:CustomMsg"  //自定义业务消息, 比如: 公会邀请信息
        const val CHAT_SYSTEM_MESSAGE =
            "im:SystemMsg"  //系统消息
        const val USER_PROFILE =
            "RC:userProfile"
        const val CMD_USER_RELATION= "cmd:userRelation" // 关系变化提示
        const val CHAT_ONLINE_NOTIFICATION= "chat:onlineNotify" // 在线状态通知
        const val CHAT_AUDIO_TEXT_CONTENT= "rtm:text"
    }


    /**
     * True for plain text, text content, voice, custom voice, image and online-notification names.
     * RC:ImgMsg, image content and tips are excluded.
     */
    fun isChatContentType(objName:String):Boolean{
        return RongMessageType.TEXT == objName
                || RongMessageType.CHAT_TEXT_CONTENT == objName
                || RongMessageType.CHAT_VOICE == objName
                || RongMessageType.CHAT_IMAGE == objName
                || RongMessageType.CHAT_ONLINE_NOTIFICATION == objName
                || RongMessageType.CHAT_CUSTOM_VOICE == objName
    }

    /**
     * 过滤掉自定义消息类型。
     */
    fun isChatNotifyType(objName:String):Boolean{
        // Accepts the same six object names as isChatContentType, so any custom, tip or system
        // name yields false.
        return RongMessageType.TEXT == objName
                || RongMessageType.CHAT_TEXT_CONTENT == objName
                || RongMessageType.CHAT_IMAGE == objName
                || RongMessageType.CHAT_VOICE == objName
                || RongMessageType.CHAT_ONLINE_NOTIFICATION == objName
                || RongMessageType.CHAT_CUSTOM_VOICE == objName
    }


    fun isLocalTipsType(objectName: String): Boolean {
        return RongMessageType.CHAT_LOCAL_TIPS == objectName
    }

    fun isUserRelationType(objectName: String):Boolean{
        return RongMessageType.CMD_USER_RELATION == objectName
    }

    fun isTextType(objectName: String?):Boolean{
        return RongMessageType.TEXT == objectName
    }

    /**
     * True only for chat image, chat voice and RC text. RC:ImgMsg and custom voice return false
     * here even though getMessageType groups them with image and voice.
     */
    fun isMediaObjectName(objectName: String?): Boolean {
        return RongMessageType.CHAT_IMAGE == objectName || RongMessageType.CHAT_VOICE == objectName || RongMessageType.TEXT == objectName
    }


    /**
     * Returns the preview text for a message. The content-class checks come before any object-name
     * check, so a TextMessage returns its content whatever objectName says.
     */
    fun getMessageSummary(
        senderUserId: String,
        messageContent: MessageContent?,
        objectName: String?
    ): String? {
        // A null content short-circuits to an empty string before any type lookup.
        if (messageContent == null){
            return ""
        }
        if (messageContent is TextMessage){
            return messageContent.content
        }
        if (messageContent is VideoImTextContent) {
            return (messageContent as VideoImTextContent).text?.content ?: ""
        }

        if (messageContent is CustomTextContent) {
            return (messageContent as CustomTextContent).content
        }

        // Notification messages get a single space rather than an empty string.
        if ("RC:RcNtf" == objectName) {
            return " "
        }

        // The online-notification name is handled here because getMessageType has no code for it
        // and would otherwise fall to the generic push text.
        if (RongMessageType.CHAT_ONLINE_NOTIFICATION == objectName) {
            return (messageContent  as OnlineNotificationContent).text
        }

        // The remaining cases are chosen by type code. Text content and audio text have no branch
        // here, so they reach the generic media push string in the else branch.
        return when (getMessageType(objectName, messageContent)) {
            MESSAGE_IMG, MESSAGE_CHAT_IMAGE_CONTENT -> {
                 StringUtils.getString(R.string.message_type_image)
            }
            MESSAGE_VOICE ->  StringUtils.getString(R.string.message_type_voice)

            MESSAGE_VIDEO_CALL -> {
                getCallEventText(senderUserId, messageContent)
            }
            MESSAGE_GIVE_GIFT->{
                // The gift text depends on direction. If the sender id equals the logged-in user's
                // id, the "you sent" string is used, otherwise the "you received" string.
                if (senderUserId == UserController.instance.getLogin()) {
                    StringUtils.getString(R.string.im_you_send_a_rose)
                } else {
                    StringUtils.getString(R.string.im_you_receive_a_rose)
                }
            }

            MESSAGE_GUILD_INVITE -> {
                // The invite text is read from the JSON in the data field. If parsing throws, the
                // trace is printed and execution falls through to the generic push string below.
                try {
                    return if (messageContent is BusinessCustomMessageContent ) {
                        GsonUtils.fromJson(messageContent.data, GuildInviteMessage::class.java).content
                    }else{
                        StringUtils.getString(R.string.im_media_message_push_content)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                 // Reached only after an exception, because both arms of the try return directly.
                 StringUtils.getString(R.string.im_media_message_push_content)
            }

            // Both tip branches give an empty string when the content class does not match or when
            // the tip or its text is null.
            MESSAGE_CHAT_LOCAL_TIPS -> {
                var text = ""
                if (messageContent is UserLocalTipsMessageContent) {
                    text = messageContent.tips?.text ?: ""
                }
                 text
            }
            MESSAGE_USER_TIP -> {
                var text = ""
                if (messageContent is ServerTipsMessageContent) {
                    text = messageContent.tips?.content ?: ""
                }
                 text
            }

            //所有文本与图片相互结合的消息
            MESSAGE_IMG_TEXT -> {
                // The text is built from two optional parts. Example: a non-empty remote image URL
                // plus content "Hi" gives the image label followed by "Hi". With no URL and empty
                // content the result is "".
                var text = ""
                if (messageContent is CustomOfficialImageTextContent) {
                    val img = messageContent.img
                    // A null img or null URL counts as length 0, so no image label is added.
                    if ((img?.remoteUrl?.length ?: 0) > 0) {
                        text = StringUtils.getString(R.string.message_type_image)
                    }
                    if ((messageContent.content?.length ?: 0) > 0) {
                        text += messageContent.content
                    }
                }
                 text
            }
            else ->  StringUtils.getString(R.string.im_media_message_push_content)
        }

    }


    /**
     * 生成通话消息的摘要文本
     *
     * @param senderUserId 发送者ID
     * @param messageContent 通话事件消息
     * @return 摘要文本, 无法识别时为空字符串
     */
    private fun getCallEventText(
        senderUserId: String,
        messageContent: MessageContent?
    ): String {
        var text = ""
        // The result stays empty when videoMsg is null or when the result string is not one of the
        // four handled values.
        val callEventContent: VideoEventContent? = (messageContent as CallEventMessageContent).videoMsg
        if (callEventContent != null) {
            when (callEventContent.result) {
                "success" -> {
                    // A duration of zero or below is passed as 0. For example, duration -5 is
                    // formatted the same as 0.
                    val callTime = StringUtils.getString(
                        R.string.im_call_time,
                        DateUtils.formatMinutesSeconds(
                            if (callEventContent.duration > 0) callEventContent.duration else 0
                        )
                    )
                    text = callTime
                }
                "cancel" -> {
                    // 通话被取消
                    text = if (senderUserId == UserController.instance.getLogin()) {
                        // The wording depends on direction. The logged-in user as sender sees
                        // "canceled"; the other side sees "missed".
                        StringUtils.getString( R.string.im_canceled_call)
                    } else {
                        StringUtils.getString( R.string.im_missed_call)
                    }
                }
                "timeout" -> {
                    // 通话超时
                    text = if (senderUserId == UserController.instance.getLogin()) {
                        // A timeout reads "unanswered" to the caller and "missed" to the
                        // recipient.
                        StringUtils.getString(R.string.im_unanswered_call)
                    } else {
                        StringUtils.getString( R.string.im_missed_call)
                    }
                }
                "refuse" -> {
                    // 通话被拒绝
                    text = if (senderUserId == UserController.instance.getLogin()) {
                        // A refusal reads "denied" or "refused" depending on whether the logged-in
                        // user sent the event.
                        StringUtils.getString(R.string.im_call_denied)
                    } else {
                        StringUtils.getString( R.string.im_call_refused)
                    }
                }
                else -> {

                }
            }
        }
        // Never null; an empty string means no summary could be built from the event.
        return text
    }

}
