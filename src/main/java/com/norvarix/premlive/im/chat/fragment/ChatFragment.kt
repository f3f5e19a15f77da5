/*
 * Shows a one-to-one chat with the user in userId. History is paged through ChatViewModel into a
 * MessageMultiAdapter, and incoming and outgoing messages are appended at the bottom. The input
 * panel and the more-options dialog feed send, call, follow, block and translate actions back into
 * this fragment. Send progress arrives as SendMessageResult events on the app event bus; each
 * event is matched to an adapter row by messageId, and that row is either updated or appended.
 * onFirstUserVisible sets up user info, views and observers before the first history load, and
 * ChatPagePluginManager is told of every load, send, receive and follow.
 */
package com.norvarix.premlive.im.chat.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import rxbus.EventBus as AppEventBus
import callback.ResultCallback
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.config.BaseUserStatusRefreshFragment
import com.norvarix.premlive.base.data.event.NeedRefreshUserInfoEvent
import com.norvarix.premlive.base.data.event.SendMessageResult
import com.norvarix.premlive.base.data.event.SendMessageResult.CallBackType
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.response.UserStatus
import com.norvarix.premlive.base.eventbus.StartOrRecvCallEvent
import com.norvarix.premlive.base.helper.RechargeConfigHelper
import com.norvarix.premlive.base.helper.navigateToUserDetail
import com.norvarix.premlive.base.input.InputAwareHelper
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.support.videocall.VideoCallController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.dialog.user.UserInfoMoreDialog
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.JSONUtil
import com.norvarix.premlive.base.utils.PackedIntUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.audio.AudioPlayerManager
import com.norvarix.premlive.base.utils.ktx.backgroundDataToMain
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.adapter.MessageMultiAdapter
import com.norvarix.premlive.im.chat.bean.MessageBlockInfoExtra
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.content.CustomImageContent
import com.norvarix.premlive.im.chat.content.CustomTextContent
import com.norvarix.premlive.im.chat.plugin.ChatPageGiftPlugin
import com.norvarix.premlive.im.chat.plugin.ChatPagePluginManager
import com.norvarix.premlive.im.chat.plugin.ChatTranslatePlugin as ChatPageTranslatePlugin
import com.norvarix.premlive.im.chat.viewmodel.ChatViewModel
import com.norvarix.premlive.im.chat.viewmodel.ChatViewModelFactory
import com.norvarix.premlive.im.helper.BonusMessageHelper
import com.norvarix.premlive.im.helper.ChatImageHelper
import com.norvarix.premlive.im.helper.ChatMessageHelper
import com.norvarix.premlive.im.helper.ChatSendMessageHelper
import com.norvarix.premlive.im.helper.UnReadMessageManager
import com.norvarix.premlive.im.helper.isGiveGiftMessage
import com.norvarix.premlive.im.input.BaseInputPanel
import com.norvarix.premlive.im.interfaces.OnChannelConversationListener
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import com.norvarix.premlive.im.utils.onlineStatusCode
import databinding.ChatPageBinding as ImFragmentChattingBinding
import app.recycler.BottomSpaceDecoration
import app.data.model.KeyedValue
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.BlockedMessageInfo
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageDigestInfo
import java.lang.ref.WeakReference
import java.util.Stack
import kotlin.Pair
import kotlin.math.abs
import logging.LogUtils
import logging.MmkvStore
import errors.ErrorResponses
import app.gift.result.ResultListener

class ChatFragment : BaseUserStatusRefreshFragment(), OnChannelConversationListener,
    BaseInputPanel.InputMenuListener, UserInfoMoreDialog.MoreOptListener {

    /**
     * Set true when a history request starts and reset as soon as any load status arrives, so a
     * failed load does not block later paging from the scroll listener.
     */
    private var isLoadingMessage = false
    /**
     * True once a history page returns fewer than 50 messages. It stops top-of-list paging and
     * lets checkToAddUserProfile prepend the profile row.
     */
    private var noMore = false
    var otherUser: UserInfo? = null
    /**
     * Incremented on every SUCCESS send event, whichever conversation it belongs to. A block with
     * code 50101 decrements it, and sound is disabled once it reaches zero or below.
     */
    private var sendMsgSuccessCount = 0
    /**
     * Raw status string from refreshUserStatus. logSendMsg converts it through onlineStatusCode.
     */
    var userStatus: String? = null

    /**
     * Delay in milliseconds before a row is rebound after a send result, applied to every
     * non-attach, non-local-sent callback.
     */
    private val notifyDelayTime = 80L

    /**
     * userId, source, message and extra are backed by FragmentArgumentDelegate and are assigned in
     * newInstance. They must be set before chatViewModel or chatMessageAdapter is first read,
     * because both lazy builders use userId.
     */
    var userId: String by FragmentArgumentDelegate()

    var source: Int by FragmentArgumentDelegate()

    var message: String by FragmentArgumentDelegate()

    var extra: Bundle by FragmentArgumentDelegate()

    /**
     * Built lazily with a factory keyed by userId, so the view model is bound to this conversation
     * partner.
     */
    private val chatViewModel by lazy {
        ViewModelProvider(
            this, ChatViewModelFactory(userId)
        )[ChatViewModel::class.java]
    }
    val chatMessageAdapter: MessageMultiAdapter by lazy {
        MessageMultiAdapter(userId, this)
    }

    /**
     * Lazy, so the same binding and root view are returned by every onCreateView call for the life
     * of this fragment instance.
     */
    val binding: ImFragmentChattingBinding by lazy {
        createViewDataBinding(R.layout.im_fragment_chatting) as ImFragmentChattingBinding
    }

    /**
     * Needs requireActivity(), so it can only be read while the fragment is attached.
     * isKeyboardShow and the input panel rely on it.
     */
    private val inputAwareHelper by lazy {
        InputAwareHelper(context, requireActivity().window, KeyboardHeightListener(this))
    }

    /**
     * Distinguishes the first history result from later pages in the load-status observer.
     */
    private var isFirstLoading = true

    /**
     * Watches touches on the message list without consuming them. When the finger lifts, it closes
     * the keyboard and folds the emoji panel back to its default icon.
     */
    private val onItemTouchListener = object : RecyclerView.OnItemTouchListener {

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            val action = e.actionMasked
            when (action) {
                MotionEvent.ACTION_UP -> {
                    if (isKeyboardShow()) {
                        UiUtils.hideKeyboard(activity)
                    }
                    if (binding.inputPanel.isEmojiPanelVisible()) {
                        binding.inputPanel.restoreDefaultIcon()
                    }
                }

                else -> {}
            }
            // Always false, so the list keeps receiving every gesture, including scrolls and item
            // clicks.
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    }

    /**
     * Main-looper handler used only for the delayed removal of blocked messages. onDestroyView
     * clears it so no removal runs after the view is gone.
     */
    private val handler: Handler by lazy { Handler(android.os.Looper.getMainLooper()) }
    private val pluginManager: ChatPagePluginManager by lazy { ChatPagePluginManager(this) }

    /**
     * Order matters here: views and the adapter are attached and the observers registered before
     * loadData, so the first history result lands in a ready list. Unread counts for this user are
     * cleared on entry.
     */
    override fun onFirstUserVisible() {
        initUserInfo()
        initView()
        initObserver()
        loadData()

        IMStatisticalUtils.instance.showMessageDetail(UserController.instance.getLogin(), userId)
        UnReadMessageManager.instance.clearPrivateUnread(userId)
    }

    /**
     * Sending is refused when either side has blocked the other, and each case shows its own
     * toast. Only the "blocked by other" case records a failure statistic, with code 5.
     */
    private fun checkCanSendMessage(): Boolean {
        if (otherUser?.relation?.edBlackFlag == true) {
            ToastUtils.showToast(StringUtils.getString(R.string.base_you_block_other_tips))
            return false
        }

        if (otherUser?.relation?.byBlackFlag == true) {
            IMStatisticalUtils.instance.sendMessageFailed(
                UserController.instance.getLogin(), userId, 5
            )
            ToastUtils.showToast(StringUtils.getString(R.string.base_other_block_you_tips))
            return false
        }
        // An officially authenticated current user skips the permission check. For everyone else,
        // sending is allowed only when checkPermission returns false.
        if (UserController.instance.getUserInfo().isOfficialAuth) {
            return true
        }
        return !AppController.instance.checkPermission(requireActivity())
    }

    /**
     * Gift messages are also passed to the plugin manager on top of the general onReceiveMessage
     * callback.
     */
    private fun checkIsReceiveGiftMessage(message: Message) {
        if (message.isGiveGiftMessage()) {
            pluginManager.onReceiveGiftMessage(message)
        }
    }

    /**
     * Adds a synthetic received message with object name "RC:userProfile" at index 0, so the
     * profile card sits above the oldest history. It is skipped when the user is unknown or a
     * SYSTEM_MESSAGE account, and added only once noMore is set.
     */
    private fun checkToAddUserProfile(list: java.util.ArrayList<RCUiMessage>, userInfo: UserInfo?) {
        if (userInfo == null) return
        if (otherUser?.basicInfo?.accountType == "SYSTEM_MESSAGE") {
            return
        }
        if (noMore) {
            val message = Message.obtain(userId, Conversation.ConversationType.PRIVATE, null)
            message.objectName = "RC:userProfile"
            message.messageDirection = Message.MessageDirection.RECEIVE
            val uiMessage = RCUiMessage(message)
            uiMessage.otherUserInfo = userInfo
            list.add(0, uiMessage)
        }
    }

    /**
     * The containMessage overloads scan from the newest row backwards and return the first
     * matching index, or -1. This one and the Message overload match on messageId; the String
     * overload matches on uId.
     */
    private fun containMessage(messageId: Int): Int {
        var last = chatMessageAdapter.data.size - 1
        while (last >= 0) {
            if (messageId == chatMessageAdapter.getItem(last).rcMessage.messageId) {
                return last
            }
            last--
        }
        return -1
    }

    private fun containMessage(message: Message): Int {
        var last = chatMessageAdapter.data.size - 1
        while (last >= 0) {
            if (message.messageId == chatMessageAdapter.getItem(last).rcMessage.messageId) {
                return last
            }
            last--
        }
        return -1
    }

    private fun containMessage(uid: String): Int {
        var last = chatMessageAdapter.data.size - 1
        while (last >= 0) {
            if (uid == chatMessageAdapter.getItem(last).rcMessage.uId) {
                return last
            }
            last--
        }
        return -1
    }

    /**
     * The row is removed from the adapter first, and then the message is deleted locally through
     * RongCoreClient by its messageId. The callback ignores the result either way.
     */
    private fun deleteBlockMessage(uid: String) {
        val index = containMessage(uid)
        if (index > -1) {
            val message = chatMessageAdapter.data.removeAt(index)
            chatMessageAdapter.notifyItemRemoved(index)
            RongCoreClient.getInstance().deleteMessages(
                intArrayOf(message.rcMessage.messageId), BooleanResultCallback()
            )
        }
    }

    /**
     * 0 普通消息， 1 图文消息
     */
    private fun getLastMsgType(): Int {
        // An empty list yields -1. Rows whose content is CustomTextContent or CustomImageContent
        // yield 1, and any other content yields 0.
        if (chatMessageAdapter.data.isEmpty()) {
            return -1
        }
        val lastMessage = chatMessageAdapter.data.last().rcMessage
        val messageContent = lastMessage.content
        return if (messageContent !is CustomTextContent && messageContent !is CustomImageContent) {
            0
        } else 1
    }

    /**
     * On an empty list, indexing throws and -2 is returned. The scroll listener then skips paging
     * because it requires an id above 0.
     */
    private fun getListFirstMessageId(): Int {
        return try {
            chatMessageAdapter.data[0].messageId
        } catch (e: Exception) {
            e.printStackTrace()
            -2
        }
    }

    /**
     * Counts sender turns among media messages only: consecutive messages from the same sender
     * collapse into one push. For senders A, A, B, A the stack holds A, B, A, so the result is 3 /
     * 2 + 1 = 2. With no media messages it returns 1.
     */
    private fun getMessageRound(): Int {
        val pair = Stack<String>()
        try {
            for (rcUiMessage in chatMessageAdapter.data) {
                if (ChatMessageHelper.instance.isMediaMessage(rcUiMessage.rcMessage)) {
                    if (pair.isEmpty() || pair.peek() != rcUiMessage.rcMessage.senderUserId) {
                        pair.push(rcUiMessage.rcMessage.senderUserId)
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        return pair.size / 2 + 1
    }

    /**
     * True when any "chat:videoCall" row was sent by the other user. onCallItemClick uses it to
     * relax the chat-mate call restriction.
     */
    private fun hasOtherCallMessage(): Boolean {
        chatMessageAdapter.data.forEach {
            if (it.rcMessage.objectName == "chat:videoCall") {
                val senderUserId = it.rcMessage.senderUserId
                if (senderUserId == otherUser?.login) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * True as soon as any row is a media message per ChatMessageHelper. The insert methods use it
     * to decide whether a new row always shows its time.
     */
    private fun hasRewardMessage(): Boolean {
        for (it in chatMessageAdapter.data) {
            if (ChatMessageHelper.instance.isMediaMessage(it.rcMessage)) {
                return true
            }
        }
        return false
    }

    /**
     * True only once both the current user and the other user have sent at least one media
     * message. The loop exits at the first row where both flags are set.
     */
    private fun hasTalkingMessage(): Boolean {
        var flag = false
        var otherFlag = false
        for (it in chatMessageAdapter.data) {
            if (ChatMessageHelper.instance.isMediaMessage(it.rcMessage)) {
                if (it.rcMessage.senderUserId == UserController.instance.getLogin()) {
                    flag = true
                }
                val senderUserId = it.rcMessage.senderUserId
                if (senderUserId == otherUser?.login) {
                    otherFlag = true
                }
            }
            if (flag && otherFlag) {
                return true
            }
        }
        return false
    }

    /**
     * TextResultCallback holds the input field through a WeakReference, so a late SDK reply does
     * not keep the view alive.
     */
    private fun initDraft() {
        RongCoreClient.getInstance().getTextMessageDraft(
            Conversation.ConversationType.PRIVATE, userId, TextResultCallback(
                WeakReference(binding.inputPanel.mBinding.chatMessageInput)
            )
        )
    }

    private fun initObserver() {
        chatViewModel.getLoadStatus().observe(viewLifecycleOwner) {
            // Cleared before the null and success checks, so a failed or empty result still
            // re-enables paging.
            isLoadingMessage = false
            if (it == null || !it.isSuccess) return@observe
            val messageList = it.messageList ?: return@observe
            // A page of fewer than 50 messages is treated as the end of history.
            noMore = messageList.size < 50
            // The first block prepares the rows and returns them, and the second block receives
            // that list to update the adapter.
            backgroundDataToMain(viewLifecycleOwner, {
                val datas = ArrayList(messageList)
                if (noMore && datas.isNotEmpty()) {
                    // When the oldest page is reached, its first message always shows a timestamp.
                    datas[0].isShowTime = true
                }
                val userInfo = UserController.instance.getUserInfoById(userId)
                checkToAddUserProfile(datas, userInfo)
                val messagesBetween =
                    BonusMessageHelper.instance.getMessagesBetween(UserController.instance.getLogin(), userId)
                // Each stored bonus tip is attached to the row with the same messageId. The inner
                // break stops at the first match per tip.
                messagesBetween.forEach { tipsEntity ->
                    for (i in datas.indices) {
                        if (tipsEntity != null && datas[i].rcMessage.messageId == tipsEntity.messageId) {
                            datas[i].rewardTips = tipsEntity.tips
                            break
                        }
                    }
                }
                datas
            }) { datas ->
                insertMessage(datas, it.isRefresh)
                if (isFirstLoading) {
                    isFirstLoading = false
                    logEnterChat()
                    // The message argument is sent automatically only after the first page is
                    // shown, and only when it is non-empty.
                    if (message.isNotEmpty()) {
                        // 要发送的文本
                        onSendTxt(message)
                    }
                    pluginManager.onFirstLoadMessage(noMore, datas)
                } else {
                    pluginManager.onLoadMessage(noMore, datas)
                }
            }
        }
        chatViewModel.getIncomingMessages().observe(viewLifecycleOwner) {
            insertReceiveMessage(it)
            checkIsReceiveGiftMessage(it.rcMessage)
            pluginManager.onReceiveMessage(it)
        }
        // Replaces the row object in place when the updated message is already listed. Unknown
        // messages are ignored.
        chatViewModel.getUpdatedMessage().observe(viewLifecycleOwner) { message ->
            val index = containMessage(message.rcMessage)
            if (index > -1) {
                chatMessageAdapter.data[index] = message
                chatMessageAdapter.notifyItemChanged(index)
            }
        }
        // Any call start or received call cancels an in-progress voice recording.
        AppEventBus.getDefault().observe(StartOrRecvCallEvent::class.java, lifecycle) {
            binding.inputPanel.mBinding.voiceRecordingLayout.cancelRecording()
        }
        AppEventBus.getDefault().observe(SendMessageResult::class.java, lifecycle) { sendMessageResult ->
            when (sendMessageResult.callbackType) {
                CallBackType.Attached -> {
                    // Only events whose targetId is this chat's userId are handled. The row is
                    // found by messageId and refreshed as SENDING, or appended as a new outgoing
                    // row when it is not yet listed.
                    sendMessageResult.message?.takeIf { isCurrentMessage(it) }?.let { message ->
                        val index = containMessage(message)
                        UiUtils.runOnMainThread {
                            message.sentStatus = Message.SentStatus.SENDING
                            if (index > -1) {
                                val uiMessage = chatMessageAdapter.data[index]
                                uiMessage.rcMessage = message
                                chatMessageAdapter.notifyItemChanged(index)
                            } else {
                                insertSendMessage(RCUiMessage(message))
                            }
                        }
                        pluginManager.onSendMessage(message)
                    }
                }
                CallBackType.SUCCESS -> {
                    val message = sendMessageResult.message
                    message?.let {
                        // Marked SENT even for other conversations. sendMsgSuccessCount and the
                        // sound switch below are also updated for every conversation.
                        message.sentStatus = Message.SentStatus.SENT
                        if (isCurrentMessage(message)) {
                            UiUtils.runOnMainThreadDelayed({
                                notifyItemChange(it)
                            }, notifyDelayTime)
                            // The plugin may call back more than once; the reported flag limits
                            // the send statistic to one report per successful message.
                            pluginManager.onSendMessageSuccess(message, object : ResultCallback<Pair<String, Int>> {

                                private var reported = false

                                override fun onResult(typeAndReward: Pair<String, Int>) {
                                    if (!reported) {
                                        reportSendMessage(it, typeAndReward)
                                        reported = true
                                    }
                                }
                            })
                        }
                        sendMsgSuccessCount++
                        AppController.instance.setSoundEnabled(true)
                    }
                }
                // Rebinds the row after the 80 ms delay so its failed state shows. Failure code 0
                // is recorded even when the message belongs to another conversation or is null.
                CallBackType.ERROR -> {
                    val message = sendMessageResult.message
                    message?.let {
                        if (isCurrentMessage(message)) {
                            UiUtils.runOnMainThreadDelayed({ notifyItemChange(message) }, notifyDelayTime)
                        }
                    }
                    IMStatisticalUtils.instance.sendMessageFailed(
                        UserController.instance.getLogin(), userId, 0
                    )
                }
                CallBackType.PROGRESS -> {}
                // Same handling as Attached, but the status is set to SENT. The row is looked up
                // before the main-thread hop and reused inside it.
                CallBackType.LOCAL_SENT -> {
                    val message = sendMessageResult.message
                    message?.let {
                        if (isCurrentMessage(message)) {
                            val index = containMessage(message)
                            UiUtils.runOnMainThread {
                                message.sentStatus = Message.SentStatus.SENT
                                if (index > -1) {
                                    val uiMessage = chatMessageAdapter.data[index]
                                    uiMessage.rcMessage = message
                                    chatMessageAdapter.notifyItemChanged(index)
                                } else {
                                    insertSendMessage(RCUiMessage(message))
                                }
                            }
                        }
                    }
                }
                else -> {
                    val message = sendMessageResult.message
                    message?.let {
                        if (isCurrentMessage(message)) {
                            UiUtils.runOnMainThreadDelayed({ notifyItemChange(message) }, notifyDelayTime)
                        }
                    }
                }
            }
        }
        // A keyed event with key "logout" closes the hosting activity.
        AppEventBus.getDefault().observe(KeyedValue::class.java, lifecycle) { keyedValue ->
            if (keyedValue.key == "logout") {
                activity?.finish()
            }
        }
        AppEventBus.getDefault().observe(BlockedMessageInfo::class.java, lifecycle) {
            onReceiveBlockMessage(it)
        }
        AppEventBus.getDefault().observe(NeedRefreshUserInfoEvent::class.java, lifecycle) {
            // Captures whether the other user followed before the refresh. The follow plugin and
            // toast fire only when that flips to true while the current user already follows them.
            val followBy = otherUser?.relation?.byFollowFlag ?: false
            UserController.instance.fetchUserInfo(userId) {
                otherUser = it
                if (!followBy) {
                    if (it?.relation?.byFollowFlag == true) {
                        if (otherUser?.relation?.edFollowFlag == true) {
                            pluginManager.onFollowOther(true)
                            if (UserController.instance.isChatMate()) {
                                ToastUtils.showToastRes(R.string.base_follow_be_friend)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The cached user fills the title at once. A fresh fetch then overwrites otherUser and
     * refreshes the avatar and name on the main thread; the official badge is only set from the
     * cached copy.
     */
    private fun initUserInfo() {
        UserController.instance.let { controller ->
            otherUser = controller.getUserInfoById(userId)
            otherUser?.let { user ->
                ImageUtils.loadDefault(binding.title.avatarImage, user.imageUrl)
                binding.title.nameText.text = user.nickname
                binding.title.badgeImage.visibility = if (user.isOfficialAuth) View.VISIBLE else View.GONE
            }
            controller.fetchUserInfo(userId) {
                otherUser = it
                UiUtils.runOnMainThread {
                    otherUser?.let { user ->
                        ImageUtils.loadDefault(binding.title.avatarImage, user.imageUrl)
                        binding.title.nameText.text = user.nickname
                    }
                }
            }
        }
    }

    private fun initView() {
        binding.inputPanel.initialize(
            requireActivity() as AppCompatActivity,
            this,
            inputAwareHelper,
            BaseInputPanel.EnterType.CHAT
        )
        // The followButton, chatButton and avatarImage views receive the close, more and avatar
        // click listeners respectively.
        val ivBack = binding.title.followButton
        ivBack.setOnClickListener(CloseClickListener(ivBack, 800, this))
        val ivMore = binding.title.chatButton
        ivMore.setOnClickListener(MoreClickListener(ivMore, 800, this))
        val ivAvatar = binding.title.avatarImage
        ivAvatar.setOnClickListener(AvatarClickListener(ivAvatar, 800, this))
        // Adds 68 dp of space after the last row.
        binding.rvMessage.addItemDecoration(BottomSpaceDecoration(68.dpToPxInt()))
        // With no item animator, the frequent notifyItemChanged calls from send events rebind rows
        // without change animations.
        binding.rvMessage.itemAnimator = null
        binding.rvMessage.adapter = chatMessageAdapter
        binding.rvMessage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops with the list at its top, the page older than the first
                // listed message is requested. Paging is skipped while a load is running or after
                // noMore is set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(-1)) {
                        if (!isLoadingMessage && !noMore) {
                            val firstId = getListFirstMessageId()
                            if (firstId > 0) {
                                loadData(firstId)
                            }
                        }
                    }
                }
            }
        })
        binding.rvMessage.addOnItemTouchListener(onItemTouchListener)
        binding.inputPanel.visibility = View.VISIBLE
        binding.title.chatButton.visibility = View.VISIBLE

        pluginManager.initView(binding)
        val ivCall = binding.btnVoiceCall
        ivCall.visibility = View.VISIBLE
        ivCall.setOnClickListener(CallClickListener(ivCall, 800, this))
    }

    /**
     * A refresh replaces the whole list and scrolls to the newest row. A page of older history is
     * prepended at index 0 instead.
     */
    private fun insertMessage(newData: ArrayList<RCUiMessage>, refresh: Boolean) {
        if (refresh) {
            chatMessageAdapter.setList(newData)
            scrollToBottom()
        } else {
            var lastMessage: RCUiMessage? = null
            if (chatMessageAdapter.data.size > 0) {
                lastMessage = chatMessageAdapter.getItem(chatMessageAdapter.data.size - 1)
            }
            if (newData.isNotEmpty() && lastMessage != null) {
                val message = newData[0]
                // 5 * 60 * 1000 = 300000 ms. If the first prepended row is at least five minutes
                // apart from the current last row, it shows its time.
                if (abs(message.rcMessage.sentTime - lastMessage.rcMessage.sentTime) >= 5 * 60 * 1000) {
                    message.isShowTime = true
                }
            }
            chatMessageAdapter.addData(0, newData)
        }
    }

    /**
     * Once any media message exists, an incoming row shows its time only when the list is empty or
     * its sentTime is five minutes or more from the last row. Before that, every incoming row
     * shows its time.
     */
    private fun insertReceiveMessage(message: RCUiMessage) {
        if (hasRewardMessage()) {
            var lastMessage: RCUiMessage? = null
            if (chatMessageAdapter.data.size > 0) {
                lastMessage = chatMessageAdapter.getItem(chatMessageAdapter.data.size - 1)
            }
            lastMessage?.let {
                if (abs(message.rcMessage.sentTime - it.rcMessage.sentTime) >= 5 * 60 * 1000) {
                    message.isShowTime = true
                }
            } ?: run {
                message.isShowTime = true
            }
        } else {
            message.isShowTime = true
        }

        chatMessageAdapter.addData(message)
        // Rebinds both the previous last row and the new one, so the item that was last can redraw
        // against its new neighbour.
        if (chatMessageAdapter.data.size > 1) {
            chatMessageAdapter.notifyItemRangeChanged(chatMessageAdapter.data.size - 2, 2)
        }
        scrollToBottom()
    }

    /**
     * Uses the same timestamp rule as insertReceiveMessage, then also forces a timestamp every
     * SHOW_TIMESTAMP_INTERVAL rows. The new row is appended, the last two rows are rebound, the
     * list scrolls down, and the message is queued with ChatImageHelper.
     */
    private fun insertSendMessage(message: RCUiMessage) {
        if (hasRewardMessage()) {
            var lastMessage: RCUiMessage? = null
            if (chatMessageAdapter.data.size > 0) {
                lastMessage = chatMessageAdapter.getItem(chatMessageAdapter.data.size - 1)
            }

            lastMessage?.let {
                if (abs(message.rcMessage.sentTime - it.rcMessage.sentTime) >= 5 * 60 * 1000) {
                    message.isShowTime = true
                }
            } ?: run {
                message.isShowTime = true
            }
        } else {
            message.isShowTime = true
        }

        // Applies only above 20 rows. It finds the newest row that shows its time; if that row
        // sits exactly 20 positions from the end, the new row shows its time too. For example,
        // with 30 rows and the newest timestamp at index 10, 30 - 10 = 20.
        if (chatMessageAdapter.data.size > SHOW_TIMESTAMP_INTERVAL) {
            for (index in chatMessageAdapter.itemCount - 1 downTo 0) {
                val rcUiMessage = chatMessageAdapter.data[index]
                if (rcUiMessage.isShowTime) {
                    if ((chatMessageAdapter.itemCount - index) == SHOW_TIMESTAMP_INTERVAL) {
                        message.isShowTime = true
                    }
                    break
                }
            }
        }

        val oldSize = chatMessageAdapter.data.size
        chatMessageAdapter.addData(message)
        if (chatMessageAdapter.data.size > 1) {
            chatMessageAdapter.notifyItemRangeChanged(chatMessageAdapter.data.size - 2, 2)
        } else {
            // Runs only when the list held nothing before, so oldSize is 0 and the single new row
            // is rebound.
            chatMessageAdapter.notifyItemChanged(oldSize)
        }
        scrollToBottom()
        ChatImageHelper.instance.enqueueImageMessages(listOf(message))
    }

    /**
     * An ErrorResponses result shows its message. A true result updates the local edFollowFlag,
     * shows a toast chosen by the new state and mutual-follow status, and informs the plugins. Any
     * other result is ignored.
     */
    private fun internalFollow(follow: Boolean, user: UserInfo) {

        UserController.instance.followUser(user.login, follow) {
            if (it is ErrorResponses) {
                ToastUtils.showToast(it.message)
            } else if (it == true) {
                user.relation.edFollowFlag = follow
                if (follow) {
                    if (user.relation.byFollowFlag) {
                        ToastUtils.showToastRes(R.string.base_follow_be_friend)
                    } else {
                        ToastUtils.showToastRes(R.string.base_to_followed)
                    }
                } else {
                    ToastUtils.showToastRes(R.string.base_to_unfollowed)
                }
                pluginManager.onFollowOther(follow)
            }
        }
    }

    /**
     * TextUtils.equals treats two nulls as equal and a single null as different.
     */
    private fun isCurrentMessage(message: Message): Boolean {
        return TextUtils.equals(message.targetId, userId)
    }

    /**
     * The default -1 requests the latest page; a positive id requests the page before that
     * message.
     */
    private fun loadData(firstId: Int = -1) {
        isLoadingMessage = true
        chatViewModel.loadPrivateHistory(firstId)
    }

    /**
     * Logs event 3 with the last message type and the "online" and "click_pos" values from extra,
     * each defaulting to -1 when absent.
     */
    private fun logEnterChat() {
        val uid = userId
        IMStatisticalUtils.instance.logUnreadChange(
            3, getLastMsgType(), uid,
            extra.getInt("online", -1), extra.getInt("click_pos", -1)
        )
    }

    private fun logSendMsg() {
        IMStatisticalUtils.instance.logUnreadChange(
            4, getLastMsgType(), userId,
            userStatus.onlineStatusCode()
        )
    }

    override fun reSendMessage(message: RCUiMessage) {
        ChatSendMessageHelper.instance.resendMessage(message.rcMessage)
    }

    /**
     * Swaps in the updated Message and rebinds its row. When the row is the last one, the list
     * scrolls down. On an empty list, -1 equals size - 1, but scrollToBottom returns early because
     * there is nothing to show.
     */
    private fun notifyItemChange(message: Message) {
        val index = containMessage(message)
        if (index > -1) {
            val data = chatMessageAdapter.data[index]
            data.rcMessage = message
            chatMessageAdapter.notifyItemChanged(index)
        }
        if (index == chatMessageAdapter.data.size - 1) {
            scrollToBottom()
        }
    }

    /**
     * Only blocks in this conversation whose extra JSON carries code 50101 are acted on. Any parse
     * error is logged and otherwise ignored.
     */
    private fun onReceiveBlockMessage(blockedMessageInfo: BlockedMessageInfo) {
        if (blockedMessageInfo.targetId == userId) {
            val extra = blockedMessageInfo.extra ?: return
            try {
                val messageBlockInfoExtra =
                    JSONUtil.fromJson(extra, MessageBlockInfoExtra::class.java)
                val code = messageBlockInfoExtra?.code
                if (code == 50101) {
                    sendMsgSuccessCount--
                    if (sendMsgSuccessCount <= 0) {
                        AppController.instance.setSoundEnabled(false)
                    }
                    hideKeyboard()
                    // After 500 ms the blocked message is removed by its uId. The handler is
                    // cleared in onDestroyView, so a pending removal is dropped with the view.
                    handler.postDelayed({
                        val blockMessageUid = blockedMessageInfo.blockMsgUId
                        deleteBlockMessage(blockMessageUid)
                    }, 500)
                }
            } catch (e: Exception) {
                LogUtils.logWarn(TAG, "block error $e")
            }
        }
    }

    /**
     * Reports only media messages. Unlike getMessageRound, rounds here count sender turns across
     * every listed row.
     */
    private fun reportSendMessage(message: Message, pair: Pair<String, Int>) {
        if (!ChatMessageHelper.instance.isMediaMessage(message)) return
        try {
            val stack = Stack<String>()
            for (rcUiMessage in chatMessageAdapter.data) {
                if (stack.isEmpty() || stack.peek() != rcUiMessage.rcMessage.senderUserId) {
                    stack.push(rcUiMessage.rcMessage.senderUserId)
                }
            }
            val round = stack.size / 2 + 1
            var duration: Long = 0
            var interval: Long = 0
            // interval is the gap in whole seconds between the last two rows. For example, rows
            // sent at 10000 ms and 25000 ms give 15. duration copies interval only when the
            // plugin's type is "A1".
            if (chatMessageAdapter.data.size >= 2) {
                interval = (
                        chatMessageAdapter.getItem(chatMessageAdapter.itemCount - 1).rcMessage.sentTime
                                - chatMessageAdapter.getItem(chatMessageAdapter.itemCount - 2).rcMessage.sentTime
                        ) / 1000
                if (pair.first == "A1") {
                    duration = interval
                }
            }
            val messageType = when (message.objectName) {
                "RC:TxtMsg", "chat:textContent" -> 1
                "chat:voice" -> 2
                "chat:image" -> 3
                else -> 0
            }
            IMStatisticalUtils.instance.textChatSendMessage(
                UserController.instance.getLogin(), userId, round, pair.first,
                pair.second, duration, interval, messageType, source,
            )
        } catch (e: Exception) {
            LogUtils.logError(TAG, e.message)
        }
    }

    /**
     * Registers a one-shot global layout listener, then scrolls. After the scroll's layout pass,
     * the row at index is flashed from 0.3 to full alpha three times (one run plus two restarts of
     * 800 ms), and the listener then removes itself.
     */
    private fun scrollToPosition(index: Int) {
        binding.rvMessage.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val alphaAnimation = AlphaAnimation(0.3f, 1.0f).apply {
                    duration = 800
                    repeatCount = 2
                    repeatMode = Animation.RESTART
                }
                val layoutManager = binding.rvMessage.layoutManager
                if (layoutManager != null) {
                    // If the row is still not laid out at this index, no highlight runs, but the
                    // listener is removed all the same.
                    val findViewByPosition = layoutManager.findViewByPosition(index)
                    findViewByPosition?.let { view ->
                        val background = view.background
                        alphaAnimation.setAnimationListener(
                            HighlightAnimationListener(
                                view, background
                            )
                        )
                        view.startAnimation(alphaAnimation)
                    }
                }
                binding.rvMessage.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        binding.rvMessage.scrollToPosition(index)
    }

    private fun showRechargeTips() {
        // Passes 0 and the other user's login, or an empty string when otherUser is not loaded.
        AppController.instance.openChat(
            requireActivity() as BaseActivity, 0, otherUser?.login ?: ""
        )
    }

    /**
     * Both branches ask for confirmation in the top activity first, and the toast appears from
     * blockUser's callback.
     */
    override fun block(isBlock: Boolean, userInfo: UserInfo) {
        if (isBlock) {
            ConfirmDialog(BaseApplication.getInstance().topActivity)
                .setMessage(StringUtils.getString(R.string.base_block_tips))
                .setCancelText(StringUtils.getString(R.string.base_cancel))
                .setConfirmText(StringUtils.getString(R.string.base_block))
                .setConfirmTextColor(DisplayUtils.getColor(R.color.red600))
                .setConfirmListener { UserController.instance.blockUser(userInfo.login, true) {
                    ToastUtils.showToastRes(R.string.base_block)
                } }.show()
        } else {
            ConfirmDialog(BaseApplication.getInstance().topActivity)
                .setMessage(StringUtils.getString(R.string.base_sure_unblock))
                .setCancelText(StringUtils.getString(R.string.base_cancel))
                .setConfirmText(StringUtils.getString(R.string.base_unblock))
                .setConfirmTextColor(DisplayUtils.getColor(R.color.red600))
                .setConfirmListener {
                    UserController.instance.blockUser(userInfo.login, false) {
                        ToastUtils.showToastRes(R.string.base_unblock)
                    }
                }
                .show()
        }
    }

    override fun follow(isFollow: Boolean, userInfo: UserInfo) {
        // Follow requests and unfollows of non-mutual relations run at once. Unfollowing someone
        // who follows back needs confirmation first.
        if (isFollow || !userInfo.relation.edFollowFlag || !userInfo.relation.byFollowFlag) {
            internalFollow(isFollow, userInfo)
        } else ConfirmDialog(BaseApplication.getInstance().topActivity)
            .setMessage(StringUtils.getString(R.string.base_unfollow_be_no_friend))
            .setCancelText(StringUtils.getString(R.string.base_cancel))
            .setConfirmText(StringUtils.getString(R.string.base_unfollow))
            .setConfirmTextColor(DisplayUtils.getColor(R.color.red600))
            .setConfirmListener { internalFollow(false, userInfo) }.show()
    }

    override fun getUserIds(): List<String> {
        return listOf(userId)
    }

    /**
     * The gift plugin is looked up by class name; nothing happens if it is not registered.
     */
    override fun givingRose(userInfo: UserInfo) {
        (pluginManager.getPlugin(ChatPageGiftPlugin::class.java.name) as ChatPageGiftPlugin?)?.givingRose(
            userInfo
        )
    }

    override fun hideKeyboard() {
        UiUtils.hideKeyboard(requireActivity())
    }

    /**
     * False when the translate plugin is absent.
     */
    override fun isEnableTranslate(): Boolean {
        return (pluginManager.getPlugin(ChatPageTranslatePlugin::class.java.name) as ChatPageTranslatePlugin?)?.translateEnabled == true
    }

    override fun isKeyboardShow(): Boolean {
        return inputAwareHelper.isKeyboardShown()
    }

    override fun onActionClick(type: BaseInputPanel.ActionType) {

    }

    override fun onAudioClick(rcUiMessage: RCUiMessage, helper: BaseViewHolder, id: Int, position: Int) {
        // Audio sent by the other user opens the recharge prompt instead of playing when the
        // recharge config sets imAudioLock.
        if (RechargeConfigHelper.instance.config?.imAudioLock == true && rcUiMessage.messageSendByTarget()) {
            showRechargeTips()
        } else {
            chatViewModel.playAudioMessage(rcUiMessage, position)
            // Stamps readTime locally before reporting it, so a later tap on the same message does
            // not mark it read again.
            if (rcUiMessage.rcMessage.readTime <= 0) {
                val readTime = System.currentTimeMillis()
                rcUiMessage.rcMessage.readTime = readTime
                val messageId = rcUiMessage.rcMessage.messageId
                chatViewModel.markMessageRead(messageId.toLong(), readTime)
            }
        }
    }

    override fun onCallClick() {
        hideKeyboard()
        onCallItemClick(RechargeStatisticalUtils.RechargeSource.SOURCE_IM_CALL.source)
    }

    override fun onCallItemClick(rechargeSource: Int) {
        // A chat-mate user calling someone who is not a chat mate is stopped with a dialog, unless
        // both sides have exchanged media or the other user has placed a call. If the dialog
        // throws, the call continues.
        if (UserController.instance.isChatMate() && otherUser?.isChatMate != true) {
            if (!hasTalkingMessage() && !hasOtherCallMessage()) {
                try {
                    ConfirmDialog(BaseApplication.getInstance().topActivity)
                        .setMessage(StringUtils.getString(R.string.base_chat_mate_not_allow_video_call_tips))
                        .setConfirmText(StringUtils.getString(R.string.base_ok))
                        .show()
                    return
                } catch (e: Exception) {
                    LogUtils.logWarn(TAG, e.message)
                }
            }
        }

        var maxInSameDay = 5
        // Stored as "<day>_<call count>"
        val times = MmkvStore.getString3(KEY_CALL_TIMES)

        var localDay = "-1"
        var messageTimes: Int
        try {
            // A missing or malformed value makes the split or toInt throw, so the count becomes 0.
            // An empty string leaves localDay as "" and later resets the count.
            localDay = times.split("_")[0]
            messageTimes = times.split("_")[1].toInt()
        } catch (e: Exception) {
            LogUtils.logError(TAG, e.message)
            messageTimes = 0
        }

        // With a stored "<today>_5", the dialog shows and no call is made. A stored value from
        // another day restarts the count at 0.
        if (localDay == DateUtils.getTodayDate() && messageTimes >= maxInSameDay) {
            try {
                ConfirmDialog(BaseApplication.getInstance().topActivity)
                    .setMessage(StringUtils.getString(R.string.im_too_mush_voice_call_tips))
                    .setConfirmText(StringUtils.getString(R.string.base_ok))
                    .show()
                return
            } catch (e: Exception) {
                LogUtils.logWarn(TAG, e.message)
            }
        } else if (localDay != DateUtils.getTodayDate()) {
            messageTimes = 0
        }

        // The counter is bumped before the call is placed. For example, "<today>_2" becomes
        // "<today>_3", so attempts are counted whether or not the call succeeds.
        MmkvStore.putString2(KEY_CALL_TIMES, "${DateUtils.getTodayDate()}_${messageTimes + 1}")

        // This change comes after the daily-limit check, so it only affects the value packed into
        // the startCall argument.
        if (rechargeSource != RechargeStatisticalUtils.RechargeSource.SOURCE_IM_CALL.source) {
            maxInSameDay = 6
        }

        // Without an attached context, only the counter update above takes effect.
        context?.let {
            IMStatisticalUtils.instance.chatMessageCallClick(
                UserController.instance.getLogin(), userId
            )
            RechargeStatisticalUtils.instance.setSource(rechargeSource)
            // Success and error report click results 1 and 2 respectively.
            VideoCallController.instance.startCall(it, userId, PackedIntUtils.pack(3, maxInSameDay), false, object : ResultListener {
                override fun onError(code: Int, msg: String?) {
                    super.onError(code, msg)
                    IMStatisticalUtils.instance.chatMessageCallClickResult(
                        UserController.instance.getLogin(), userId, 2
                    )
                }

                override fun onSuccess() {
                    IMStatisticalUtils.instance.chatMessageCallClickResult(
                        UserController.instance.getLogin(), userId, 1
                    )
                }
            })
        }
    }

    override fun messageTypeListener(
        rCUiMessage: RCUiMessage,
        type: OnChannelConversationListener.ListenerType
    ) {

    }

    override fun onMentionMessageRead(messageDigestInfo: MessageDigestInfo) {

    }

    override fun onPortraitClick(rcUiMessage: RCUiMessage, helper: BaseViewHolder, position: Int) {

    }

    override fun onPlayVideo(helper: BaseViewHolder, data: RCUiMessage) {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Undoes what initView and the plugins registered, and drops pending handler posts tied to
     * this view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding.rvMessage.removeOnItemTouchListener(onItemTouchListener)
        handler.removeCallbacksAndMessages(null)
        pluginManager.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        AudioPlayerManager.getInstance().stop()
        // The trimmed input is saved as the draft, or the stored draft is cleared when it is
        // empty. Unread counts are cleared again on leaving.
        val draft = binding.inputPanel.mBinding.chatMessageInput.text.toString().trim { it <= ' ' }
        if (draft.isNotEmpty()) {
            chatViewModel.saveDraft(draft)
        } else {
            chatViewModel.clearDraft()
        }
        UnReadMessageManager.instance.clearPrivateUnread(userId)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the stored draft each time the page resumes. TextResultCallback leaves the field
        // alone if it already has text.
        initDraft()
    }

    override fun onSendImage(media: LocalMedia?) {
        if (checkCanSendMessage()) {
            media?.run {
                // Each send passes the round from getMessageRound and the source argument to the
                // view model.
                chatViewModel.sendLocalMedia(this, source, getMessageRound())
                IMStatisticalUtils.instance.clickSendPictureChat(
                    UserController.instance.getLogin(), userId
                )
            }
            logSendMsg()
        }
    }

    override fun onSendTxt(content: String) {
        if (checkCanSendMessage()) {
            chatViewModel.sendTextMessage(content, source, getMessageRound())
            logSendMsg()
        }
    }

    override fun onSendVideo(context: Context, media: LocalMedia?) {
    }

    /**
     * Jumps to the row with this messageId and flashes it through the private scrollToPosition.
     * Ids not in the list are ignored.
     */
    override fun onShowInChat(messageId: Int) {
        val index = containMessage(messageId)
        if (index > -1) {
            binding.rvMessage.scrollToPosition(index)
            scrollToPosition(index)
        }
    }

    override fun onTyping() {}

    override fun onUserInvisible() {}

    override fun onUserVisible() {}

    override fun refreshUserStatus(statusList: List<UserStatus>) {
        if (statusList.isEmpty()) return
        // Only the first status is read, and only when its login is this chat's user. Any status
        // other than ON_LINE, BUSY or OFF_LINE is stored but leaves the title unchanged.
        val status = statusList[0].takeIf { it.login == userId } ?: return
        userStatus = status.userStatus
        when (status.userStatus) {
            "ON_LINE" -> {
                binding.title.ageText.setText(R.string.base_status_online)
                binding.title.statusImage.setImageResource(R.drawable.base_shape_online_icon_no_border)
            }

            "BUSY" -> {
                binding.title.ageText.setText(R.string.base_status_busy)
                binding.title.statusImage.setImageResource(R.drawable.base_shape_busy_icon_no_border)
            }

            "OFF_LINE" -> {
                binding.title.ageText.setText(R.string.base_status_offline)
                binding.title.statusImage.setImageResource(R.drawable.base_shape_offline_icon_no_border)
            }

            else -> {}
        }
    }

    override fun report(userInfo: UserInfo) {
        // The prompt is shown only when the host activity is a BaseActivity.
        if (requireActivity() is BaseActivity) {
            AppController.instance.showPrompt(requireActivity() as BaseActivity, userId)
        }
    }

    /**
     * Returns early while list layout is suppressed or when the list is empty. Off the main
     * thread, the scroll is posted to the list with the index captured now.
     */
    fun scrollToBottom() {
        if (binding.rvMessage.isLayoutSuppressed()) {
            return
        }
        val itemCount = chatMessageAdapter.itemCount - 1
        if (itemCount < 0) {
            return
        }
        if (UiUtils.isMainThread()) {
            binding.rvMessage.scrollToPosition(itemCount)
        } else {
            binding.rvMessage.post { binding.rvMessage.scrollToPosition(itemCount) }
        }
    }

    override fun sendVoice(path: Uri, duration: Int) {
        if (checkCanSendMessage()) {
            chatViewModel.sendAudioMessage(path, duration, source, getMessageRound())
            IMStatisticalUtils.instance.clickSendVoiceChat(
                UserController.instance.getLogin(), userId
            )
            logSendMsg()
        }
    }

    override fun showUserInfoDialog(userId: String?) {
        // Opens the detail page of otherUser's login; the userId parameter is not read.
        otherUser?.login?.let { login ->
            context?.let {
                it.navigateToUserDetail(login)
            }
        }
    }

    override fun switchTranslate(isOn: Boolean) {
        (pluginManager.getPlugin(ChatPageTranslatePlugin::class.java.name) as ChatPageTranslatePlugin?)?.translateEnabled =
            isOn
        ToastUtils.showToastRes(if (isOn) R.string.im_translation_on else R.string.im_translation_off)
        scrollToBottom()
    }

    /**
     * Completion callback for local message deletion that ignores both success and error.
     */
    private class BooleanResultCallback : IRongCoreCallback.ResultCallback<Boolean>() {
        override fun onSuccess(aBoolean: Boolean?) {
        }

        override fun onError(coreErrorCode: IRongCoreEnum.CoreErrorCode) {
        }
    }

    private class TextResultCallback internal constructor(
        private val weakReference: WeakReference<EditText>,
    ) : IRongCoreCallback.ResultCallback<String>() {
        /**
         * Fills the input with the draft on the main thread, but only if the view still exists,
         * the field is empty and the draft is non-empty.
         */
        override fun onSuccess(s: String?) {
            UiUtils.runOnMainThread {
                weakReference.get()?.apply {
                    val editable = text
                    if (editable != null && editable.isNotEmpty()) return@runOnMainThread
                    if (!TextUtils.isEmpty(s)) setText(s)
                }
            }
        }

        override fun onError(coreErrorCode: IRongCoreEnum.CoreErrorCode) {
        }
    }

    /**
     * Paints the row red while the highlight runs and restores the background captured before the
     * animation once it ends.
     */
    private class HighlightAnimationListener : Animation.AnimationListener {

        private val view: View
        private val background: Drawable?

        constructor(view: View, background: Drawable?) {
            this.view = view
            this.background = background
        }

        override fun onAnimationStart(animation: Animation?) {
            view.setBackgroundColor(Color.RED)
        }

        override fun onAnimationEnd(animation: Animation?) {
            view.background = background
            view.requestLayout()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    companion object {
        /**
         * Row spacing used by insertSendMessage to force periodic timestamps on outgoing messages.
         */
        private const val SHOW_TIMESTAMP_INTERVAL = 20

        private const val TAG = "ChatFragment"

        /**
         * Storage key for the "<day>_<count>" daily call counter read and written in
         * onCallItemClick.
         */
        private const val KEY_CALL_TIMES: String = "key_im_call_times"

        /**
         * Assigns the delegated argument properties before the fragment is used, which the lazy
         * view model and adapter rely on.
         */
        fun newInstance(userId: String, source: Int, message: String, extra: Bundle): ChatFragment {
            return ChatFragment().apply {
                this.userId = userId
                this.source = source
                this.message = message
                this.extra = extra
            }
        }
    }
}
