package com.norvarix.premlive.im.helper

import app.gift.callback.ValueCallback2
import com.norvarix.premlive.base.eventbus.MessageUnreadCountEvent
import com.norvarix.premlive.base.eventbus.SystemMessageUnreadCountEvent
import com.norvarix.premlive.im.conversation.bean.UiConversationData
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.ReceivedProfile
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import rxbus.EventBus

/**
 * Reads unread counts from the IM client and posts them: the private total (with the part held in
 * message storage) as MessageUnreadCountEvent, one system conversation as
 * SystemMessageUnreadCountEvent. Observers hear (targetId, unread count) on every change.
 */
object UnReadMessageManager {
    @JvmField val instance = this

    private val observers = CopyOnWriteArrayList<ValueCallback2>()

    private val receiveListener = object : OnReceiveMessageWrapperListener() {
        override fun onReceivedMessage(message: Message, profile: ReceivedProfile) {
            if (message.conversationType == Conversation.ConversationType.SYSTEM) {
                refreshSystemUnreadCount(message.targetId)
            } else {
                refreshTotalUnreadCount()
                notifyObservers(message.conversationType, message.targetId)
            }
        }
    }

    fun init() {
        RongCoreClient.removeOnReceiveMessageListener(receiveListener)
        RongCoreClient.addOnReceiveMessageListener(receiveListener)
        refreshTotalUnreadCount()
    }

    fun addObserver(observer: ValueCallback2) {
        observers.addIfAbsent(observer)
    }

    fun refreshTotalUnreadCount() {
        RongCoreClient.getInstance().getConversationListByPage(
            object : IRongCoreCallback.ResultCallback<List<Conversation>>() {
                override fun onSuccess(conversations: List<Conversation>) {
                    var count = 0
                    var storageCount = 0
                    for (conversation in conversations) {
                        count += conversation.unreadMessageCount
                        if (UiConversationData.fromConversation(conversation, "").needStorage) {
                            storageCount += conversation.unreadMessageCount
                        }
                    }
                    EventBus.getInstance().post(MessageUnreadCountEvent(count, storageCount))
                }

                override fun onError(e: IRongCoreEnum.CoreErrorCode?) {}
            },
            0L, 400, Conversation.ConversationType.PRIVATE
        )
    }

    fun refreshSystemUnreadCount(targetId: String) {
        RongCoreClient.getInstance().getConversation(
            Conversation.ConversationType.SYSTEM, targetId,
            object : IRongCoreCallback.ResultCallback<Conversation>() {
                override fun onSuccess(conversation: Conversation?) {
                    EventBus.getInstance().post(SystemMessageUnreadCountEvent(targetId, conversation?.unreadMessageCount ?: 0))
                }

                override fun onError(e: IRongCoreEnum.CoreErrorCode?) {}
            })
    }

    fun clearPrivateUnread(userId: String) {
        clearUnread(Conversation.ConversationType.PRIVATE, userId) {
            refreshTotalUnreadCount()
        }
    }

    fun clearSystemUnread(userId: String) {
        clearUnread(Conversation.ConversationType.SYSTEM, userId) {
            refreshSystemUnreadCount(userId)
        }
    }

    /**
     * Marks every received, unread message of the conversation read now, then, once every write
     * has answered, calls done.
     */
    private fun clearUnread(type: Conversation.ConversationType, targetId: String, done: () -> Unit) {
        RongCoreClient.getInstance().getHistoryMessages(type, targetId, -1, Int.MAX_VALUE,
            object : IRongCoreCallback.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) {
                    val now = System.currentTimeMillis()
                    val unread = messages.orEmpty().filter {
                        it.messageDirection == Message.MessageDirection.RECEIVE && it.readTime == 0L
                    }
                    // The writes answer asynchronously; the counts are read again after the last.
                    val pending = AtomicInteger(unread.size)
                    val finish = {
                        done()
                        notifyObservers(type, targetId)
                    }
                    if (unread.isEmpty()) finish()
                    for (message in unread) {
                        RongCoreClient.getInstance().setMessageReadTime(message.messageId.toLong(), now,
                            object : IRongCoreCallback.OperationCallback() {
                                override fun onSuccess() {
                                    if (pending.decrementAndGet() == 0) finish()
                                }

                                override fun onError(e: IRongCoreEnum.CoreErrorCode?) {
                                    if (pending.decrementAndGet() == 0) finish()
                                }
                            })
                    }
                }

                override fun onError(e: IRongCoreEnum.CoreErrorCode?) {}
            })
    }

    private fun notifyObservers(type: Conversation.ConversationType, targetId: String) {
        RongCoreClient.getInstance().getConversation(type, targetId,
            object : IRongCoreCallback.ResultCallback<Conversation>() {
                override fun onSuccess(conversation: Conversation?) {
                    observers.forEach { it.onResult(targetId, conversation?.unreadMessageCount ?: 0) }
                }

                override fun onError(e: IRongCoreEnum.CoreErrorCode?) {}
            })
    }
}
