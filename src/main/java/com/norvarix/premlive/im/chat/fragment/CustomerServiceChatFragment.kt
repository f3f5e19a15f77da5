/*
 * Runs a one-to-one chat screen with the user given by userId. On the first visible pass it builds
 * the input panel and message list, registers observers on ChatViewModel and the event bus, and
 * requests the newest history page. Older pages load when the list is scrolled to the top.
 * History, incoming messages and send results all reach the adapter through the insertMessage
 * overloads, which also decide where timestamps appear. The adapter's data list is the one source
 * of row positions, and isLoadingMessage and noMore gate paging. A text draft is restored on
 * resume and saved on pause.
 */
package com.norvarix.premlive.im.chat.fragment

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.data.model.KeyedValue
import click.singleClick as setOnSingleClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.norvarix.premlive.base.data.event.SendMessageResult
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.eventbus.StartOrRecvCallEvent
import com.norvarix.premlive.base.input.InputAwareHelper
import com.norvarix.premlive.base.interfaces.LoadProgressListener
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.fragment.BaseLazyFragment
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.audio.AudioPlayerManager
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.adapter.MessageMultiAdapter
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.viewmodel.ChatViewModel
import com.norvarix.premlive.im.chat.viewmodel.ChatViewModelFactory
import com.norvarix.premlive.im.helper.ChatImageHelper
import com.norvarix.premlive.im.helper.ChatSendMessageHelper
import com.norvarix.premlive.im.helper.UnReadMessageManager
import com.norvarix.premlive.im.input.BaseInputPanel
import com.norvarix.premlive.im.interfaces.OnChannelConversationListener
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import app.binding4.ImFragmentCustomerServiceChatBinding
import rxbus.EventBus
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageDigestInfo
import java.lang.ref.WeakReference
import java.util.Stack
import kotlin.math.abs

/**
 * Acts as the listener for both the message adapter (OnChannelConversationListener) and the input
 * panel (InputMenuListener); several callbacks from both interfaces are left empty here.
 */
class CustomerServiceChatFragment : BaseLazyFragment(), OnChannelConversationListener, BaseInputPanel.InputMenuListener {

    companion object {
        /**
         * Used only by the append path: once the list has more than 20 rows, a new message shows
         * its time if the newest row that already shows a time is exactly 20 rows from the end.
         */
        private const val SHOW_TIMESTAMP_INTERVAL = 20
        private const val TAG = "CustomerServiceChatFragment"

        /**
         * Stores the arguments through FragmentArgumentDelegate; the lazy view model and adapter
         * read userId later, so these must be set before the fragment is first used.
         */
        fun newInstance(userId: String, source: Int, message: String): CustomerServiceChatFragment {
            val fragment = CustomerServiceChatFragment()
            fragment.userId = userId
            fragment.source = source
            fragment.message = message
            return fragment
        }

    }

    var userId: String by FragmentArgumentDelegate()
    var source: Int by FragmentArgumentDelegate()
    var message: String by FragmentArgumentDelegate()

    /**
     * The view model is scoped to this fragment and built with userId, so the first access must
     * come after the arguments are set.
     */
    private val chatViewModel: ChatViewModel by lazy {
        val factory = ChatViewModelFactory(userId)
        ViewModelProvider(this, factory)[ChatViewModel::class.java]
    }

    private val chatMessageAdapter by lazy {
        MessageMultiAdapter(userId, this)
    }
    private val binding by lazy {
        createViewDataBinding(R.layout.im_fragment_customer_service_chat) as ImFragmentCustomerServiceChatBinding
    }

    private var otherUser: UserInfo? = null
    /**
     * While the keyboard opens or closes, each height step scrolls the list to the bottom so the
     * latest message stays in view.
     */
    private val inputAwareHelper by lazy {
        InputAwareHelper(
            context, requireActivity().window, object : LoadProgressListener {
                override fun onProgress(height: Int) {
                    scrollToBottom()
                }

                override fun onFinish() {}

            })
    }

    /**
     * Cleared after the first successful history page, so the initial message argument is sent
     * only once and only after history is shown.
     */
    private var isFirstLoading = true
    /**
     * Set when a page returns fewer than 50 messages; it stops the scroll-to-top paging.
     */
    private var noMore = false // 是否显示所有数据


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    /**
     * Observers are registered before the first history request, and initView runs first because
     * the observers use the adapter and binding.
     */
    override fun onFirstUserVisible() {
        initUserInfo()
        initView()
        initObserver()
        loadData()
        IMStatisticalUtils.showMessageDetail(UserController.getLogin(), userId)
    }

    private fun initUserInfo() {
        otherUser = UserController.getUserInfoById(userId)
    }

    private fun initView() {
        binding.inputPanel.initialize(
            requireActivity() as AppCompatActivity,
            this,
            inputAwareHelper,
            BaseInputPanel.EnterType.CHAT
        )
        binding.tvBack.setOnSingleClickListener {
            activity?.finish()
        }

        // Turns off item animations, so the frequent notifyItemChanged calls from send-status
        // updates redraw rows in place.
        binding.messageList.itemAnimator = null
        binding.messageList.adapter = chatMessageAdapter
        binding.messageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Asks for an older page only when scrolling has stopped at the very top, no
                // request is in flight, and more history may exist.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && !recyclerView.canScrollVertically(-1)
                    && !isLoadingMessage && !noMore
                ) {
                    val msgId = getListFirstMessageId()
                    // getListFirstMessageId returns -2 for an empty list, so this check skips
                    // paging when there is nothing to anchor on.
                    if (msgId > 0) {
                        loadData(msgId)
                    }
                }
            }
        })
        binding.messageList.addOnItemTouchListener(onItemTouchListener)
        binding.inputPanel.showTextInput()
    }

    /**
     * Releases the shared audio player, detaches the touch listener and drops any pending messages
     * on the main-thread handler.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AudioPlayerManager.getInstance().release()
        binding.messageList.removeOnItemTouchListener(onItemTouchListener)
        handler.removeCallbacksAndMessages(null)
    }

    private fun initObserver() {

        // Whatever the result, the in-flight flag is cleared. A refresh replaces the list; any
        // other page is prepended. Example: a first page of 50 leaves noMore false; a following
        // page of 12 sets it true.
        chatViewModel.getLoadStatus().observe(viewLifecycleOwner) { status ->
            isLoadingMessage = false
            if (status?.isSuccess == true) {
                status.messageList?.let {
                    noMore = it.size < 50
                    insertMessage(it, status.isRefresh, false)
                    if (isFirstLoading) {
                        isFirstLoading = false
                        // 发送首条消息
                        if (message.isNotEmpty()) onSendTxt(message)
                    }
                }
            }
        }


        // 消息记录
        chatViewModel.getIncomingMessages().observe(viewLifecycleOwner) { message ->
            insertMessage(listOf(message), isRefresh = false, isEnd = true)
        }

        // Replaces the matching row in place, matched by messageId; unknown messages are ignored.
        chatViewModel.getUpdatedMessage().observe(viewLifecycleOwner) { message ->
            val position = containMessage(message.rcMessage)
            if (position > -1) {
                chatMessageAdapter.data.set(position, message)
                chatMessageAdapter.notifyItemChanged(position)
            }
        }

        // A logout event closes the host activity.
        EventBus.getDefault().observeEvent(KeyedValue::class.java, lifecycle) { event ->
            if (event.key == "logout") activity?.finish()
        }

        // Starting or receiving a call cancels any voice recording in progress.
        EventBus.getDefault().observeEvent(StartOrRecvCallEvent::class.java, lifecycle) {
            binding.inputPanel.mBinding.voiceRecordingLayout.cancelRecording()
        }

        // Only results whose targetId equals userId affect this list. Attached marks the message
        // SENDING and either refreshes its existing row or appends it. SUCCESS sets SENT before
        // the refresh. SUCCESS, ERROR and every other type except PROGRESS refresh the row after
        // an 80 ms delay.
        EventBus.getDefault().observeEvent(SendMessageResult::class.java, lifecycle) { event ->

            when (event.callbackType) {
                SendMessageResult.CallBackType.Attached -> {
                    event.message?.let { message ->
                        if (isCurrentMessage(message)) {
                            val position = containMessage(message)
                            UiUtils.runOnMainThread {
                                message.sentStatus = Message.SentStatus.SENDING
                                if (position > -1) {
                                    val msg = chatMessageAdapter.data[position]
                                    msg.rcMessage = message
                                    chatMessageAdapter.notifyItemChanged(position)
                                } else {
                                    insertMessage(RCUiMessage(message))
                                }
                            }
                        }
                    }
                }
                SendMessageResult.CallBackType.PROGRESS -> {
                }
                SendMessageResult.CallBackType.SUCCESS -> {
                    event.message?.let { message ->
                        message.sentStatus = Message.SentStatus.SENT
                        if (isCurrentMessage(message)) UiUtils.runOnMainThreadDelayed({ notifyItemChange(message) }, notifyDelayTime);
                    }
                }
                SendMessageResult.CallBackType.ERROR -> {
                    event.message?.let { message ->
                        if (isCurrentMessage(message)) UiUtils.runOnMainThreadDelayed({ notifyItemChange(message)}, notifyDelayTime)
                    }
                }
                else -> {
                    event.message?.let { message ->
                        if (isCurrentMessage(message)) UiUtils.runOnMainThreadDelayed({ notifyItemChange(message)}, notifyDelayTime)
                    }
                }
            }
        }
    }

    /**
     * Set by loadData and cleared only by the load-status observer, so it stays true if no status
     * ever arrives.
     */
    private var isLoadingMessage = false
    /**
     * -1 requests the newest page; otherwise messages older than the given id are requested.
     */
    private fun loadData(beforeMessageId: Int = -1) {
        isLoadingMessage = true
        chatViewModel.loadPrivateHistory(beforeMessageId)
    }


    /**
     * Indexing an empty list throws; the exception is caught and -2 is returned instead.
     */
    private fun getListFirstMessageId(): Int {
        try {
            return chatMessageAdapter.data[0].messageId
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        return -2
    }

    /**
     * Nothing happens while layout is suppressed or the list is empty. The scroll is posted so it
     * runs after pending layout from a just-added item.
     */
    fun scrollToBottom() {
        if (binding.messageList.isLayoutSuppressed) return
        val position = chatMessageAdapter.itemCount - 1
        if (position < 0) return
        binding.messageList.post(Runnable {
            binding.messageList.scrollToPosition(position)
        })
    }

    override fun hideKeyboard() {
        UiUtils.hideKeyboard(requireActivity())
    }

    /**
     * On finger-up over the list, it hides the keyboard and resets the emoji panel icon. Returning
     * false keeps scrolling and row clicks working.
     */
    private val onItemTouchListener = object : RecyclerView.OnItemTouchListener {

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.actionMasked == MotionEvent.ACTION_UP) {
                if (isKeyboardShow()) {
                    UiUtils.hideKeyboard(activity)
                }
                if (binding.inputPanel.isEmojiPanelVisible()) {
                    binding.inputPanel.restoreDefaultIcon()
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    override fun onActionClick(type: BaseInputPanel.ActionType) {

    }

    override fun onSendTxt(content: String) {
        // messageRound is recomputed from the current list on every send.
        chatViewModel.sendTextMessage(content, source, messageRound)
    }

    override fun onSendVideo(context: Context, video: LocalMedia?) {}


    override fun isKeyboardShow(): Boolean
        = inputAwareHelper.isKeyboardShown()

    override fun onCallClick() {

    }

    /**
     * A null image is ignored, and no statistics event is sent.
     */
    override fun onSendImage(image: LocalMedia?) {
        image?.let {
            chatViewModel.sendLocalMedia(it, source, messageRound)
            IMStatisticalUtils.clickSendPictureChat(UserController.getLogin(), userId)
        }
    }

    override fun sendVoice(uri: Uri, duration: Int) {
        chatViewModel.sendAudioMessage(uri, duration, source, messageRound)
        IMStatisticalUtils.clickSendVoiceChat(UserController.getLogin(), userId)
    }

    override fun onTyping() {
    }

    private var enableTranslate = false
    /**
     * Stores the flag that isEnableTranslate reports back.
     */
    override fun switchTranslate(enableTranslate: Boolean) {
        this.enableTranslate = enableTranslate
    }

    override fun isEnableTranslate(): Boolean {
        return enableTranslate;
    }

    override fun onUserVisible() {}

    override fun onUserInvisible() {}

    override fun onPortraitClick(rcUiMessage: RCUiMessage, helper: BaseViewHolder, position: Int) {
    }

    override fun showUserInfoDialog(userId: String?) {
    }

    override fun reSendMessage(rcUiMessage: RCUiMessage) {
        // Resending goes through the shared send helper; its outcome comes back as
        // SendMessageResult events.
        ChatSendMessageHelper.resendMessage(rcUiMessage.rcMessage)
    }

    override fun onPlayVideo(helper: BaseViewHolder, data: RCUiMessage) {

    }

    // 首次播放时记录已读时间
    override fun onAudioClick(rcUiMessage: RCUiMessage, helper: BaseViewHolder, position: Int, parentPosition: Int) {
        chatViewModel.playAudioMessage(rcUiMessage, parentPosition)
        // A readTime of zero or less marks an unplayed message. Setting it locally before
        // persisting stops a second tap from marking it again.
        if (rcUiMessage.rcMessage.readTime <= 0) {
            val readTime = System.currentTimeMillis()
            rcUiMessage.rcMessage.readTime = readTime
            chatViewModel.markMessageRead(rcUiMessage.rcMessage.messageId.toLong(), readTime)
        }
    }

    override fun onMentionMessageRead(messageDigestInfo: MessageDigestInfo) {}

    override fun messageTypeListener(rCUiMessage: RCUiMessage, type: OnChannelConversationListener.ListenerType) {

    }

    override fun onShowInChat(position: Int) {
        // The incoming value is looked up as a message id; the local position is the adapter index
        // that was found, or -1 if there is none.
        val position = containMessage(position)
        if (position > -1) {
            binding.messageList.scrollToPosition(position)
            scrollToPosition(position)
        }
    }

    /**
     * Adds a one-shot layout listener, then scrolls. After the next layout the target row's view
     * exists, and it is flashed from 0.3 to full alpha over 800 ms, three runs in total, on a
     * highlight background. The original background is restored when the animation ends. If the
     * row has no view, nothing flashes.
     */
    fun scrollToPosition(position: Int) {
        binding.messageList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val anim = AlphaAnimation(0.3f, 1.0f)
                anim.duration = 800L
                anim.repeatCount = 2
                anim.repeatMode = Animation.RESTART
                binding.messageList.layoutManager?.findViewByPosition(position)?.let { target ->
                    val background = target.background
                    anim.setAnimationListener(object : Animation.AnimationListener{
                        override fun onAnimationStart(animation: Animation) {
                            target.setBackgroundColor(Color.parseColor("#FFFBE6"))
                        }

                        override fun onAnimationEnd(animation: Animation) {
                            target.background = background
                        }

                        override fun onAnimationRepeat(animation: Animation) {

                        }

                    })
                    target.startAnimation(anim)
                }
                // Removes itself after the first layout, so later layouts do not flash again.
                binding.messageList.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        binding.messageList.scrollToPosition(position)
    }

    /**
     * Each lookup searches from the end, where the newest rows are, and returns -1 when nothing
     * matches.
     */
    private fun containMessage(messageId: Int): Int {
        for (i in chatMessageAdapter.data.indices.reversed()) {
            if (messageId == chatMessageAdapter.getItem(i).rcMessage.messageId) {
                return i
            }
        }
        return -1
    }

    private fun containMessage(uid: String): Int {
        for (i in chatMessageAdapter.data.indices.reversed()) {
            if (uid == chatMessageAdapter.getItem(i).rcMessage.uId) {
                return i
            }
        }
        return -1
    }

    private fun containMessage(message: Message): Int {
        for (i in chatMessageAdapter.data.indices.reversed()) {
            if (message.messageId == chatMessageAdapter.getItem(i).rcMessage.messageId) {
                return i
            }
        }
        return -1
    }

    // 只插入一条数据
    private fun insertMessage(message: RCUiMessage) {
        // Goes through the append path, so the single message always lands at the bottom.
        val list = ArrayList<RCUiMessage>()
        list.add(message)
        insertMessage(list)
    }

    // isEnd 是否从尾部插入
    private fun insertMessage(messages: List<RCUiMessage>, isRefresh: Boolean, isEnd: Boolean) {
        // A refresh replaces all rows and scrolls to the newest one.
        if (isRefresh) {
            chatMessageAdapter.setList(messages)
            scrollToBottom()
        } else {
            // If the first incoming message is at least 5 minutes (300000 ms) from the last row,
            // it shows its time. Example: last row at 10:00:00, new message at 10:06:00 gives
            // 360000 ms, so the time is shown.
            val lastMessage = if (chatMessageAdapter.data.size > 0) {
                chatMessageAdapter.getItem(chatMessageAdapter.data.size - 1)
            } else null
            if (messages.isNotEmpty() && lastMessage != null) {
                val msgItem = messages[0]
                // 本地接受的消息时间 和最新消息的时间相差5分钟以上 显示时间
                if (abs(msgItem.rcMessage.sentTime - lastMessage.rcMessage.sentTime) >= (5 * 60 * 1000)) {
                    msgItem.isShowTime = true
                }
            }
            if (isEnd) {
                chatMessageAdapter.addData(messages)
                scrollToBottom()
            } else {
                // Older pages go in at index 0 with no scroll, so the visible position is kept.
                chatMessageAdapter.addData(0, messages)
            }
        }
    }

    /**
     * Applies the 5-minute gap rule, then the 20-row interval rule, appends the messages, scrolls
     * to the bottom and hands them to ChatImageHelper.
     */
    private fun insertMessage(messages: ArrayList<RCUiMessage>) {
        val lastMessage = if (chatMessageAdapter.data.size > 0) {
            chatMessageAdapter.getItem(chatMessageAdapter.data.size - 1)
        } else null
        if (messages.isNotEmpty() && lastMessage != null) {
            val msgItem = messages[0]
            // 本地接受的消息时间 和最新消息的时间相差5分钟以上 显示时间
            if (abs(msgItem.rcMessage.sentTime - lastMessage.rcMessage.sentTime) >= (5 * 60 * 1000)) {
                msgItem.isShowTime = true
            }
        }


        // 插入第20条
        if (chatMessageAdapter.data.size > SHOW_TIMESTAMP_INTERVAL) {
            val msgItem = messages[0]
            // Walks back to the newest row that shows a time and stops there. Example: 25 rows
            // with the newest timestamp at index 5 gives 25 - 5 = 20, so the new message shows its
            // time.
            var i = chatMessageAdapter.itemCount - 1
            while (i > -1) {
                if (chatMessageAdapter.data[i].isShowTime) {
                    if (chatMessageAdapter.itemCount - i == SHOW_TIMESTAMP_INTERVAL) {
                        msgItem.isShowTime = true
                    }
                    break
                }
                i--
            }
        }

        // The old size is the index of the first appended row.
        val lastItem = chatMessageAdapter.data.size
        chatMessageAdapter.addData(messages)
        chatMessageAdapter.notifyItemChanged(lastItem)
        scrollToBottom()
        ChatImageHelper.enqueueImageMessages(messages)

    }

    /**
     * A main-thread handler whose pending work is cleared in onDestroyView.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Delay in milliseconds before a send-result row refresh.
     */
    private val notifyDelayTime: Long = 80

    /**
     * Counts runs of consecutive messages from the same sender; a sender id is pushed only when it
     * differs from the top. The round is runs / 2 + 1. Example: senders A, A, B, A make 3 runs, so
     * 3 / 2 + 1 = 2. An empty list gives 1.
     */
    private val messageRound: Int get(): Int {
        val messageRoundStack = Stack<String>()
        try {
            for (message in chatMessageAdapter.data) {
                if (messageRoundStack.isEmpty() || messageRoundStack.peek() != message.rcMessage.senderUserId) {
                    messageRoundStack.push(message.rcMessage.senderUserId)
                }
            }
        } catch (ignore: Exception) {}
        return (messageRoundStack.size / 2) + 1;
    }

    private fun isCurrentMessage(message: Message): Boolean {
        // TextUtils.equals also handles a null targetId, returning false against a non-null
        // userId.
        return TextUtils.equals(message.targetId, userId)
    }

    /**
     * Swaps in the updated Message and redraws its row, then scrolls if that row is the last one.
     */
    private fun notifyItemChange(message: Message) {
        val position = containMessage(message)
        if (position > -1) {
            chatMessageAdapter.data[position].rcMessage = message
            chatMessageAdapter.notifyItemChanged(position)
        }
        if (position == chatMessageAdapter.data.size - 1) {
            scrollToBottom()
        }
    }

    /**
     * Reads the saved text draft of the private conversation with userId. The input field is held
     * weakly so the callback does not keep the view alive. A null or empty draft leaves the field
     * unchanged, and errors are ignored.
     */
    private fun initDraft() {
        val draftRef = WeakReference(binding.inputPanel.mBinding.chatMessageInput)
        RongCoreClient.getInstance().getTextMessageDraft(
            Conversation.ConversationType.PRIVATE,
            userId,
            object : IRongCoreCallback.ResultCallback<String?>() {
                override fun onSuccess(draft: String?) {
                    if (draft?.isNotEmpty() == true) {
                        val edit = draftRef.get()
                        edit?.setText(draft)
                    }
                }
                override fun onError(e: IRongCoreEnum.CoreErrorCode?) {}
            })
    }

    override fun onResume() {
        super.onResume()
        initDraft()
    }

    override fun onPause() {
        super.onPause()
        // Clears this conversation's unread count each time the screen pauses.
        UnReadMessageManager.clearPrivateUnread(userId)

        // Trims spaces and control characters. Text that is left is saved as the draft; otherwise
        // any stored draft is cleared.
        val trimmed = binding.inputPanel.mBinding.chatMessageInput.text.toString().trim { it <= ' ' }
        if (trimmed.isNotEmpty()) {
            chatViewModel.saveDraft(trimmed)
        } else {
            chatViewModel.clearDraft()
        }
    }
}
