/*
 * Implements the routed IMService on top of the Rong IM core client: connection checks, history
 * loading, sending, chat navigation and a friend check. init must run before setContacts has any
 * effect, because it is where the ContactsProvider is pulled from the Hilt entry point. History
 * from the SDK is handed to app ResultCallbacks, and checkFriend reads history through
 * ChatNavigator and decides from two private scans. Each send gets a new
 * SendMessageCallbackManager. The customer-service flow resolves accounts asynchronously before it
 * sends a greeting and opens a chat.
 */
package com.norvarix.premlive.im.support

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import callback.ResultCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.interfaces.ChatUserProvider
import com.norvarix.premlive.base.support.im.IMService
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.runOnMain
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.im.chat.activity.ChatActivity
import com.norvarix.premlive.im.helper.ChatMessageHelper
import com.norvarix.premlive.im.helper.UnReadMessageManager
import dagger.hilt.android.EntryPointAccessors
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import logging.LogUtils
import chat.ChatNavigator

@Route(path = "/im/service/basis")
class IMServiceImpl : IMService {

    /**
     * Null until init runs, and set only there, so setContacts before init is a no-op.
     */
    private var contactsProvider: ContactsProvider? = null

    override fun init(context: Context?) {
        val app = BaseApplication.getInstance()
        contactsProvider = EntryPointAccessors.fromApplication(
            app,
            ContactsProviderEntryPoint::class.java
        ).getContactsProvider()
    }

    override fun isConnected(): Boolean {
        return RCSDKHelper.isConnected()
    }

    override fun fetchMessages(
        otherLogin: String,
        callback: ResultCallback<List<Message>?>?
    ) {
        // Adapts the SDK callback to the app callback, and an SDK error reaches the caller as a
        // null list after being logged.
        val cb = object : IRongCoreCallback.ResultCallback<List<Message>>() {
            override fun onSuccess(data: List<Message>?) {
                callback?.onResult(data)
            }

            override fun onError(errCode: IRongCoreEnum.CoreErrorCode?) {
                LogUtils.logError("IMServiceImpl", "load message $errCode")
                callback?.onResult(null)
            }
        }
        // Asks for up to 50 messages of the private conversation with otherLogin.
        RongCoreClient.getInstance().getHistoryMessages(
            Conversation.ConversationType.PRIVATE,
            otherLogin,
            -1, 50, cb
        )
    }

    /**
     * Nothing happens until the user confirms. Then customer-service accounts are looked up, a
     * fixed greeting is sent, and the chat opens with the order id in the prefilled text.
     */
    override fun openConversation(activity: Activity, orderId: String) {
        ConfirmDialog(activity).setMessage(StringUtils.getString(R.string.base_order_error_title))
            .setSubMessage(StringUtils.getString(R.string.base_order_questions_content))
            .setCancelText(StringUtils.getString(R.string.base_cancel))
            .setConfirmTextColor(UiUtils.getColorCompat(R.color.red600))
            .setConfirmText(StringUtils.getString(R.string.base_yes))
            .setConfirmListener { view: View? ->
                queryCustomerServiceAccounts { customerId: String ->
                    ChatNavigator.sendTextMessage(
                        customerId, StringUtils.getString(R.string.base_customer_send_msg_1), 0, null
                    )
                    // The chat opens as soon as the greeting send has been started, without
                    // waiting for its result. The lookup calls back once per matching account, so
                    // each such account gets its own greeting and chat launch.
                    ChatNavigator.openChat(
                        activity, customerId, 0,
                        StringUtils.getString(R.string.base_customer_send_order, orderId)
                    )
                }
            }.show()
    }

    override fun setContacts(chattedListeners: List<ChatUserProvider>) {
        contactsProvider?.updateChattedListeners(chattedListeners)
    }

    override fun disconnect() {
        // Closes the IM connection.
        RongCoreClient.getInstance().logout()
    }

    /**
     * Only refreshes the system unread count for targetId and makes no join request here.
     */
    override fun joinGroup(targetId: String) {
        UnReadMessageManager.refreshSystemUnreadCount(targetId)
    }

    override fun sendChatMessage(
        targetId: String,
        content: String,
        videoCall: Int,
        sendResult: ResultCallback<Boolean>?
    ) {
        // A new manager per call keeps each send's pending target, callback and timer separate.
        val sender = SendMessageCallbackManager()
        sender.sendTextMessage(targetId, content, videoCall, sendResult)
    }

    /**
     * Reports true when both sides have a message passing ChatMessageHelper.isMediaMessage, or
     * when otherLogin has sent any chat:videoCall message. A null history gives false.
     */
    override fun checkFriend(otherLogin: String, iResultBack: ResultCallback<Boolean>) {
        ChatNavigator.fetchHistoryMessages(otherLogin) { msgList ->
            if (hasMutualMessages(otherLogin, msgList)
                || hasVideoCallMessage(otherLogin, msgList)
            ) {
                iResultBack.onResult(true)
            } else {
                iResultBack.onResult(false)
            }
        }
    }

    /**
     * Whitelisting is decided only by ChatMessageHelper.isChatContentType on the message object
     * name.
     */
    override fun isInWhitelist(objName: String): Boolean {
        return ChatMessageHelper.isChatContentType(objName)
    }

    override fun openChatPage(
        context: Activity,
        userId: String,
        from: Int,
        content: String?,
        extra: Bundle
    ) {
        // Give the IM connection time to come up before opening the chat
        if (!RCSDKHelper.isConnected()) {
            // The launch runs after 3000 ms whether or not the connection came up, because the
            // connection is not checked again.
            runOnMain(3000) {
                ChatActivity.launch(context, userId, from, content, extra)
            }
        } else {
            ChatActivity.launch(context, userId, from, content, extra)
        }
    }

    // True once both the current user and the other user have sent a counted message
    private fun hasMutualMessages(otherLogin: String, messageList: List<Message>?): Boolean {
        // A null history can never prove mutual contact.
        if (messageList == null) {
            return false
        }
        var findSelf = false
        var findPeer = false
        for (msg in messageList) {
            if (ChatMessageHelper.isMediaMessage(msg)) {
                if (msg?.senderUserId == UserController.getLogin()) {
                    findSelf = true
                }
                if (msg?.senderUserId == otherLogin) {
                    findPeer = true
                }
            }
            // Checked after each message so the scan stops as soon as both flags are set. For
            // example, a peer media message followed by an own one returns true on the second.
            if (findSelf && findPeer) {
                return true
            }
        }
        return false
    }

    private fun queryCustomerServiceAccounts(callback: (String) -> Unit) {
        // Loads info for every configured message account and calls back for each whose
        // accountType is CUSTOMER_SERVICE. With no match the callback never runs, and with several
        // matches it runs once per match, in reply order.
        for (account in UserController.getBaseConfig().messageAccount) {
            UserController.loadUserInfo(
                account
            ) { info ->
                if (info != null
                    && info.basicInfo.accountType
                    == "CUSTOMER_SERVICE"
                ) {
                    callback.invoke(account)
                }
            }
        }
    }

    /**
     * Unlike hasMutualMessages, a single video-call message from otherLogin is enough, and null
     * entries in the list are skipped.
     */
    private fun hasVideoCallMessage(otherLogin: String, messageList: List<Message?>?): Boolean {
        if (messageList == null) {
            return false
        }
        for (msg in messageList) {
            if (msg?.objectName == "chat:videoCall"
                && msg.senderUserId == otherLogin
            ) {
                return true
            }
        }
        return false
    }

}
