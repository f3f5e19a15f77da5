/*
 * Chat facade for the rest of the app: each method forwards straight to one IM helper
 * (ChatActivity, SendMessageCallbackManager, RCSDKHelper, UnReadMessageManager, IMServiceImpl) or
 * to the RongCore client. Results come back only through the callback or lambda the caller passes.
 * It keeps no state of its own.
 */
package chat

import android.app.Activity
import android.os.Bundle
import callback.ResultCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.norvarix.premlive.base.interfaces.ChatUserProvider
import com.norvarix.premlive.base.support.im.IMService
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.im.chat.activity.ChatActivity
import com.norvarix.premlive.im.helper.UnReadMessageManager
import com.norvarix.premlive.im.support.IMServiceImpl
import com.norvarix.premlive.im.support.SendMessageCallbackManager
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/**
 * The app's way into chat: opens the chat page with a user, sends text to a user, and answers the
 * IM connection and friend checks.
 */
object ChatNavigator {
    /**
     * Exposes the object as a static field so Java code can write ChatNavigator.instance.
     */
    @JvmField val instance = this

    /** Opens the chat with userId; from is the entry point, message a text handed to the page. */
    fun openChat(activity: Activity, userId: String, from: Int, message: String? = null, params: Bundle = Bundle()) {
        // The default Bundle is built fresh on each call, and all five values go to
        // ChatActivity.launch unchanged.
        ChatActivity.launch(activity, userId, from, message, params)
    }

    fun sendTextMessage(targetId: String, content: String, videoCall: Int, callback: ResultCallback<Boolean>?) {
        // A new SendMessageCallbackManager serves each message; when callback is null, no outcome
        // reaches the caller.
        SendMessageCallbackManager().sendTextMessage(targetId, content, videoCall, callback)
    }

    /** Up to the 50 newest messages with otherLogin; null when the IM client fails. */
    fun fetchHistoryMessages(otherLogin: String, callback: (List<Message>?) -> Unit) {
        // Asks for the private conversation with otherLogin; the reply arrives later on the client
        // callback, not on return.
        RongCoreClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, otherLogin, -1, 50,
            object : IRongCoreCallback.ResultCallback<List<Message>>() {
                // The list is passed on as received, so callback may see null even on success.
                override fun onSuccess(messages: List<Message>?) = callback(messages)

                // The error code is dropped, so callback cannot tell a failure from a null
                // success.
                override fun onError(e: IRongCoreEnum.CoreErrorCode?) = callback(null)
            })
    }

    fun isRcConnected(): Boolean = RCSDKHelper.isConnected()

    /** Gets the IM connection ready before a chat is opened: reconnects a logged-in user if needed. */
    fun preload() = RCSDKHelper.reconnectIfNeeded()

    /** A chat mate's heartbeat also keeps the IM connection up, so calls and messages reach them. */
    fun refreshChatMate() = RCSDKHelper.ensureConnected()

    /** Hands the listed users to IM, which marks those this user has chatted with. */
    fun updateHomeList(users: List<ChatUserProvider>) =
        ARouter.getInstance().navigation(IMService::class.java).setContacts(users)

    /**
     * Passes systemName unchanged to UnReadMessageManager.
     */
    fun updateUnreadCount(systemName: String) = UnReadMessageManager.refreshSystemUnreadCount(systemName)

    /** A chat mate may call a user who is not one only once they are friends in chat. */
    fun checkVideoCallAllowed(login: String, callback: (Boolean) -> Unit) {
        // A new IMServiceImpl is made for each check, and its answer goes to callback unchanged.
        IMServiceImpl().checkFriend(login) { callback(it) }
    }

    /** Offers to send the failed order to customer service. */
    fun showChargeFailed(activity: Activity, orderNo: String) {
        // A new IMServiceImpl opens the conversation with orderNo and activity as the host.
        IMServiceImpl().openConversation(activity, orderNo)
    }
}
