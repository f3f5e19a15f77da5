/*
 * Keeps a cached list of private conversations from RongCoreClient and turns it into UI items for
 * registered listeners. Bus events (login, sync, refresh, new friend, sent message, conversation
 * update) and unread-count callbacks all lead into loadConversations, either forced or as a plain
 * refresh. A load runs as an Rx subscription. fetchConversations fills both cached lists, then
 * onLoadNext or onLoadError pushes the UI list to every listener and clears the loading flag. The
 * loading flag and loadSubscriptions are shared state that decide whether a new request is dropped
 * or replaces the running one.
 */
package com.norvarix.premlive.im.conversation.utils

import app.gift.callback.ValueCallback2
import com.norvarix.premlive.base.data.event.BeFriendEvent
import com.norvarix.premlive.base.data.event.RefreshConversationListEvent
import com.norvarix.premlive.base.data.event.SendMessageResult
import com.norvarix.premlive.base.eventbus.RCLoginSuccessEvent
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.im.conversation.bean.UiConversationData
import com.norvarix.premlive.im.conversation.interfaces.ILoadConversationCallBack
import com.norvarix.premlive.im.helper.UnReadMessageManager
import com.norvarix.premlive.im.model.FirstGotConversation
import io.reactivex.Emitter as ValueEmitter
import io.reactivex.disposables.CompositeDisposable
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import logging.LogUtils
import refreshevent.ConversationUpdateEvent
import rxbus.EventBus
import com.norvarix.premlive.base.rx.RxUtils
import app.data.model.KeyedValue

object ConversationProvider : ValueCallback2
{
    // Holds the bus subscriptions made in init; no method in this object clears it.
    private val eventSubscriptions = CompositeDisposable()
    // Holds the subscription of the current load, so that cancelLoading can detach it before a
    // forced reload.
    private val loadSubscriptions = CompositeDisposable()
    private val conversations = CopyOnWriteArrayList<Conversation>()
    private val uiConversations = CopyOnWriteArrayList<UiConversationData>()
    // Keyed by a string the caller chooses. addListener keeps the first listener for a key, so
    // adding again under the same key does not replace it.
    private val listeners = ConcurrentHashMap<String, ILoadConversationCallBack>()

    // Refreshes the list when an unread change concerns a loaded conversation
    private val unreadListener: ValueCallback2 = object : ValueCallback2
    {
        override fun onResult(targetId: String?, unReadMessageCount: Int)
        {
            conversations.forEach {
                if (it.targetId == targetId)
                {
                    requestRefresh()
                    return
                }
            }
        }
    }
    // True from the start of a load until onNext, an error or completion; while it is true,
    // non-forced requests are dropped.
    private val loading = AtomicBoolean(false)
    // Cleared on login so that the next successful fetch posts FirstGotConversation again.
    var listLoaded = false

    init
    {
        eventSubscriptions.add(EventBus.getInstance().subscribe(KeyedValue::class.java) {
            onSyncEvent(it)
        })
        eventSubscriptions.add(EventBus.getInstance().subscribe(RCLoginSuccessEvent::class.java) {
            onLoginSuccess(it)
        })
        eventSubscriptions.add(EventBus.getInstance().subscribe(RefreshConversationListEvent::class.java) {
            onRefreshEvent(it)
        })
        eventSubscriptions.add(EventBus.getInstance().subscribe(BeFriendEvent::class.java) {
            onBeFriend(it)
        })
        eventSubscriptions.add(EventBus.getInstance().subscribe(SendMessageResult::class.java) {
            onMessageSent(it)
        })
        eventSubscriptions.add(EventBus.getInstance().subscribe(ConversationUpdateEvent::class.java) {
            onConversationEvent(it)
        })
        // Registers this object, whose onResult turns each unread change into a refresh carrying
        // that target.
        UnReadMessageManager.addObserver(this)
    }

    private fun onMessageSent(result: SendMessageResult)
    {
        // Only a successful send that carries a message triggers a refresh; other callback types
        // are ignored.
        if (result.callbackType == SendMessageResult.CallBackType.SUCCESS && result.message != null)
        {
            requestRefresh()
        }
    }

    private fun onBeFriend(event: BeFriendEvent)
    {
        LogUtils.logDebug("RefreshConversation", "成为好友，刷新列表")
        requestRefresh()
    }

    private fun onSyncEvent(keyedValue: KeyedValue<*>)
    {
        // Only this key starts a load, and it is forced, so it replaces any load already running.
        if (keyedValue.key == "CONVERSATION_LIST_DID_SYNC")
        {
            loadConversations(true)
        }
    }

    private fun onConversationEvent(event: ConversationUpdateEvent)
    {
        requestRefresh()
    }

    private fun onRefreshEvent(event: RefreshConversationListEvent)
    {
        LogUtils.logDebug("RefreshConversation", "收到刷新会话列表事件")
        requestRefresh()
    }

    private fun onLoginSuccess(event: RCLoginSuccessEvent)
    {
        // Reset before the forced load so that the first list after this login is announced again.
        listLoaded = false
        loadConversations(true)
    }

    fun addListener(clazz: String, listener: ILoadConversationCallBack)
    {
        if (!listeners.containsKey(clazz))
        {
            listeners[clazz] = listener
        }
    }

    // A refresh is never forced. For example, an update event that arrives mid-load is dropped,
    // not queued.
    fun requestRefresh(updateTarget: String = "")
    {
        loadConversations(force = false, updateTarget)
    }

    override fun onResult(targetId: String?, index: Int)
    {
        // A null target is passed on as an empty string and ends up as the update argument of
        // UiConversationData.fromConversation.
        requestRefresh(targetId ?: "")
    }

    // With force set, a running load is cancelled and a new one starts; otherwise the call does
    // nothing while loading is true.
    fun loadConversations(force: Boolean, updateLogin: String = "")
    {
        if (loading.get() && !force)
        {
            LogUtils.logInfo("MessageProvider", "loadConversationList()  已经在加载数据中")
            return
        }
        if (force)
        {
            LogUtils.logInfo("MessageProvider", "loadConversationList()  强制刷新")
            cancelLoading()
        }
        loading.set(true)
        LogUtils.logInfo("MessageProvider", "loadConversationList()  开始未读数为0,正在加载数据")
        // The source block runs fetchConversations, and its value, error and completion go to
        // onLoadNext, onLoadError and onLoadComplete.
        loadSubscriptions.add(RxUtils.createAndSubscribe({
            fetchConversations(updateLogin, it)
        }, {
            onLoadNext(it)
        }, {
            onLoadError(it)
        }, {
            onLoadComplete()
        }))
    }

    private fun fetchConversations(updateLogin: String, emitter: ValueEmitter<Int>)
    {
        try
        {
            // Only one page of private conversations is requested, using the arguments below.
            RongCoreClient.getInstance().getConversationListByPage(
                object : IRongCoreCallback.ResultCallback<List<Conversation>>()
                {
                    override fun onSuccess(conversations: List<Conversation>)
                    {
                        LogUtils.logDebug("MessageProvider", "getConversationList   ${conversations.size}")
                        UiUtils.runInBackground {
                            // FirstGotConversation goes out only with the first successful list
                            // after start-up or login.
                            if (!listLoaded)
                            {
                                EventBus.getInstance().post(FirstGotConversation(conversations))
                                listLoaded = true
                            }
                            ConversationProvider.conversations.clear()
                            ConversationProvider.conversations.addAll(conversations)
                            // UI items are built in a local list first, so the shared UI list is
                            // cleared only after every conversion finishes.
                            val uiConversations: MutableList<UiConversationData> = mutableListOf()
                            for (conversation: Conversation in ConversationProvider.conversations)
                            {
                                uiConversations.add(
                                    UiConversationData.fromConversation(
                                        conversation, updateLogin
                                    )
                                )
                            }
                            ConversationProvider.uiConversations.clear()
                            ConversationProvider.uiConversations.addAll(uiConversations)
                            LogUtils.logInfo("MessageProvider", "loadConversationList success size=${ConversationProvider.uiConversations.size}")
                            // onNext is what notifies listeners and clears loading; onComplete
                            // only logs and clears loading again.
                            emitter.onNext(1)
                            emitter.onComplete()
                        }
                    }

                    override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?)
                    {
                        // An SDK error still emits one value without completing, so listeners get
                        // the previous list and loading is released.
                        emitter.onNext(1)
                    }
                },
                0L,
                400,
                Conversation.ConversationType.PRIVATE
            )
        } catch (e: Exception)
        {
            e.printStackTrace()
            // A synchronous exception goes to onLoadError, which also notifies listeners with the
            // cached list.
            emitter.onError(e)
            LogUtils.logError("MessageProvider", "loadConversationList() 数据加载内层失败，异常信息为:$e")
        }
    }

    // The emitted value is ignored; it only signals that the cached UI list is ready.
    private fun onLoadNext(value1: Any?)
    {
        LogUtils.logInfo("MessageProvider", "loadConversationList() onNext")
        notifyListeners()
        loading.set(false)
    }

    private fun notifyListeners()
    {
        // Each listener gets a wrapper around the shared uiConversations list itself, so later
        // loads change what that wrapper holds.
        listeners.forEach { (_, value) ->
            value.onConversationDataLoaded(
                ILoadConversationCallBack.ConversationData(uiConversations)
            )
        }
    }

    private fun onLoadError(it: Throwable)
    {
        notifyListeners()
        LogUtils.logError("MessageProvider", "loadConversationList() Throwable外层异常分支，信息为:" + it.message)
        loading.set(false)
    }

    private fun onLoadComplete()
    {
        LogUtils.logInfo("MessageProvider", "loadConversationList() onComplete")
        loading.set(false)
    }


    fun cancelLoading()
    {
        // Disposes the running load's subscription, so its later emissions reach no listener;
        // loading is not reset here.
        loadSubscriptions.clear()
    }

    fun removeListener(clazz: String)
    {
        if (listeners.containsKey(clazz))
        {
            listeners.remove(clazz)
        }
    }
}
