/*
 * Routes each incoming IM message either to an in-app popup or to AppController.sendMessage.
 * onReceivedMessage first branches on whether any activity has started. If one has, it continues
 * in a global coroutine: it filters by chat-notify type, by the open chat and by an active video
 * call, then asks the content whether it wants a popup. The popup is built inside a
 * UserController.loadUserInfo callback, where the block relation or the content's showRight flag
 * can still suppress it. Statistics are sent for system messages and robot strategy messages.
 * register must be called before this object receives any messages.
 */
package com.norvarix.premlive.im.helper

import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.response.PopupMsgBean
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.support.videocall.VideoCallController
import com.norvarix.premlive.base.utils.JSONUtil
import com.norvarix.premlive.base.utils.ktx.launchInGlobalScope
import com.norvarix.premlive.im.chat.activity.ChatActivity
import com.norvarix.premlive.im.chat.bean.StrategicLetterAnchorDTO
import com.norvarix.premlive.im.chat.content.CustomImageContent
import com.norvarix.premlive.im.chat.content.CustomTextContent
import com.norvarix.premlive.im.chat.content.CustomVoiceMessageContent
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import io.rong.imlib.RongCoreClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile

object IMPushNotifierHelper : OnReceiveMessageWrapperListener() {

    /**
     * Content types not listed here fall through to true, so any other message type is treated as
     * wanting a popup.
     */
    private val shouldShowPopUp: (Message) -> Boolean = {message->
        when(val messageContent = message.content){
            is CustomVoiceMessageContent -> {
                messageContent.isShowPopUp
            }
            is CustomTextContent -> {
                messageContent.showPopUp
            }
            is CustomImageContent -> {
                messageContent.showPopUp
            }
            else -> true
        }
    }

    private val isInVideoCall: () -> Boolean = {
        VideoCallController.isCalling()
    }
    /**
     * It repeats the hasStartedActivities check itself, so on the coroutine path it only forwards
     * a message if no activity is started at that moment, and then only for chat-notify types.
     */
    private val notifyMessage: (Message)->Unit = { message->
        if (!BaseApplication.getInstance().hasStartedActivities()) {
            val messageType = message.objectName
            if (ChatMessageHelper.isChatNotifyType(messageType)) {
                AppController.sendMessage(BaseApplication.getInstance(), message)
            }
        }
    }

    override fun onReceivedMessage(message: Message?, left: ReceivedProfile?) {
        // With no started activity there is no popup to show: the message goes to notifyMessage
        // alone.
        if(!BaseApplication.getInstance().hasStartedActivities()) {
            message?.let(notifyMessage)
            return
        }
        launchInGlobalScope {
            message?.run {
                val messageType = objectName
                if (ChatMessageHelper.isChatNotifyType(messageType) && isNotCurrentChat(senderUserId) && !isInVideoCall()) {
                    // Returning from the whole coroutine block also skips the notifyMessage call
                    // at the end, whereas failing the enclosing if falls through to it.
                    if(!shouldShowPopUp(this)) return@launchInGlobalScope
                    UserController.loadUserInfo(senderUserId) { userInfo ->
                        val showRight = when(content){
                            is CustomTextContent -> {
                                (content as CustomTextContent).isShowRight
                            }
                            is CustomImageContent -> {
                                (content as CustomImageContent).isShowRight
                            }
                            else -> false
                        }
                        // 拉黑逻辑处理
                        var notifyData = userInfo?.relation?.edBlackFlag ?: false
                        // The popup is dropped when either flag is true: with edBlackFlag null and
                        // showRight false, notifyData stays false and the popup is shown.
                        notifyData = notifyData || showRight
                        if (notifyData) return@loadUserInfo
                        val msg = ChatMessageHelper.getMessageSummary(senderUserId, content, objectName)
                        // The lookup uses senderUserId, so the checks below read the sender's
                        // cached profile; if it is null, every sender condition passes and only
                        // the own user's isChatMate and isMediaMessage decide.
                        val currentUserInfo = UserController.getUserInfoById(senderUserId)
                        val popupMsgBean = PopupMsgBean("MESSAGE_TYPE_SINGLE_CHAT", msg)
                        popupMsgBean.senderUserInfo = content?.userInfo
                        popupMsgBean.userInfo = userInfo
                        popupMsgBean.conversationId = targetId
                        popupMsgBean.message = this
                        // 是否需要显示打赏提示：当前用户是陪聊，发送者不是陪聊、未互相关注、不是客服或系统账号
                        val needDismissTips = UserController.getUserInfo().isChatMate &&
                                (currentUserInfo?.isChatMate != true) &&
                                (currentUserInfo?.isFollowEach != true) &&
                                (currentUserInfo?.basicInfo?.accountType != "CUSTOMER_SERVICE") &&
                                (currentUserInfo?.basicInfo?.accountType != "SYSTEM_MESSAGE") &&
                                ChatMessageHelper.isMediaMessage(this)
                        popupMsgBean.showRewardTips = needDismissTips
                        AppController.showPopupMessage(popupMsgBean)
                        // For "im:SystemMsg" a statistics event records a summary built with the
                        // sender's login, using an empty string when the login or the summary is
                        // null.
                        if(message.objectName == "im:SystemMsg"){
                            IMStatisticalUtils.textChatSystemMessage(message.uId,ChatMessageHelper.getMessageSummary(currentUserInfo?.login?:"",message.content,message.objectName)?:"")
                        }
                        var dto: StrategicLetterAnchorDTO? = null
                        // Any parse failure is swallowed and leaves dto null, so no strategy event
                        // is sent.
                        try {
                            dto = JSONUtil.fromJson(message.content.extra, StrategicLetterAnchorDTO::class.java)
                        }catch (_:Exception){}
                        if(dto?.isRobot == true){
                            IMStatisticalUtils.receiveStrategyMessage(dto)
                        }
                    }
                }
                // Reached whether or not the popup branch ran, except after the shouldShowPopUp
                // early return.
                notifyMessage(message)
            }
        }
    }

    fun register() {
        RongCoreClient.addOnReceiveMessageListener(this)
    }

    /**
     * True unless the top activity is a ChatActivity whose userId equals the given id; the caller
     * passes the sender id, so the person already being chatted with gets no popup.
     */
    fun isNotCurrentChat(conversationId: String): Boolean {
        val activity = BaseApplication.getInstance().topActivity
        return activity !is ChatActivity || activity.userId != conversationId
    }
}
