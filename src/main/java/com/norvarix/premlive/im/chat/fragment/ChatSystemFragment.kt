/*
 * Shows one user's system messages in a list and keeps it in step with ChatViewModel, which
 * supplies history pages, incoming messages and updated messages through observers.
 * onFirstUserVisible runs the setup in a fixed order: user info, then the view and adapter, then
 * the observers, then the first history request. Reaching the top of the list requests older
 * history, keyed by the message id held at adapter position 0. isLoadingMessage and noMore are
 * shared between the scroll listener and the load observer, so only one request is in flight and
 * paging stops after a short page.
 */
package com.norvarix.premlive.im.chat.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import rxbus.EventBus as AppEventBus
import click.singleClick
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.fragment.BaseLazyFragment
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.audio.AudioPlayerManager
import com.norvarix.premlive.base.utils.ktx.backgroundDataToMain
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.adapter.MessageMultiAdapter
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.viewmodel.ChatViewModel
import com.norvarix.premlive.im.chat.viewmodel.ChatViewModelFactory
import com.norvarix.premlive.im.helper.ChatSendMessageHelper
import com.norvarix.premlive.im.helper.UnReadMessageManager
import com.norvarix.premlive.im.interfaces.OnChannelConversationListener
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import app.binding3.RecyclerPageBaseBinding as ImFragmentSystemBinding
import app.data.model.KeyedValue
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageDigestInfo

class ChatSystemFragment : BaseLazyFragment(), OnChannelConversationListener {
    companion object {

        private const val TAG = "ChatSystemFragment"
        private const val SHOW_TIMESTAMP_INTERVAL = 20

        /**
         * Stores both values through the argument delegates.
         */
        fun newInstance(userId: String, source: Int): ChatSystemFragment {
            val fragment = ChatSystemFragment()
            fragment.userId = userId
            fragment.source = source
            return fragment
        }
    }

    var userId by FragmentArgumentDelegate<String>()

    private var otherUser: UserInfo? = null

    var source by FragmentArgumentDelegate<Int>()

    private var isLoadingMessage = false

    private var noMore = false

    /**
     * Lazy, so userId must already be set when the view model is first read; the factory receives
     * that id.
     */
    private val chatViewModel: ChatViewModel by lazy {
        val factory = ChatViewModelFactory(userId)
        ViewModelProvider(this, factory)[ChatViewModel::class.java]
    }

    private val chatMessageAdapter: MessageMultiAdapter by lazy {
        MessageMultiAdapter(userId, this)
    }

    /**
     * Built once per fragment instance, so onCreateView returns the same root view every time it
     * is called.
     */
    private val binding: ImFragmentSystemBinding by lazy {
        createViewDataBinding(R.layout.im_fragment_system) as ImFragmentSystemBinding
    }

    /**
     * Scans from the end of the adapter data and returns the highest index whose message id
     * matches, or -1 when there is none.
     */
    private fun containMessage(msg: Message): Int {
        for (i in chatMessageAdapter.data.size - 1 downTo 0) {
            if (msg.messageId == chatMessageAdapter.getItem(i).rcMessage.messageId) {
                return i
            }
        }
        return -1
    }

    /**
     * An empty list makes data[0] throw, and the catch turns that into -2. The scroll listener
     * loads only ids above 0, so an empty list never starts paging.
     */
    private fun getListFirstMessageId(): Int {
        return try {
            chatMessageAdapter.data[0].messageId
        } catch (e: Exception) {
            e.printStackTrace()
            -2
        }
    }

    private fun initObserver() {
        // The flag is cleared on every status, including failures, so a failed request does not
        // block later paging.
        chatViewModel.getLoadStatus().observe(viewLifecycleOwner) {
            isLoadingMessage = false
            if (it?.isSuccess == true) {
                it.messageList?.let { messages ->
                    noMore = messages.size < 50
                    // The first lambda copies the list and the second inserts that copy. A refresh
                    // replaces the whole list; any other page is appended.
                    backgroundDataToMain(viewLifecycleOwner, {
                        ArrayList(messages)
                    }) { data ->
                        insertMessage(data, it.isRefresh, false)
                    }
                }
            }
        }

        // A single incoming message goes to index 0 without scrolling.
        chatViewModel.getIncomingMessages().observe(viewLifecycleOwner) {
            insertMessage(arrayListOf(it), needScroll = false, addSelf = true)
        }

        // An update replaces only a message that is already shown; updates for messages not in the
        // list are ignored.
        chatViewModel.getUpdatedMessage().observe(viewLifecycleOwner) {
            val position = containMessage(it.rcMessage)
            if (position > -1) {
                chatMessageAdapter.data[position] = it
                chatMessageAdapter.notifyItemChanged(position)
            }
        }

        // Bound to the fragment's lifecycle rather than the view's, so a logout event closes the
        // host activity.
        AppEventBus.getInstance().observe(KeyedValue::class.java, this.lifecycle) {
            if (it.key == "logout") {
                activity?.finish()
            }
        }
    }

    private fun initUserInfo() {
        otherUser = UserController.getUserInfoById(userId)
    }

    private fun initView() {
        binding.backButton.singleClick {
            activity?.finish()
        }
        // With no item animator, replacing an item through notifyItemChanged redraws it without a
        // change animation.
        binding.list.itemAnimator = null
        binding.list.adapter = chatMessageAdapter
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This fires only when scrolling stops with the list unable to scroll up any
                // further, no request is running and the last page was full.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)
                    && !isLoadingMessage && !noMore) {
                    val id = getListFirstMessageId()
                    if (id > 0) {
                        loadData(id)
                    }
                }
            }
        })
        // Passing the list as parent supplies layout params, and false leaves attaching the view
        // to the adapter.
        val view = LayoutInflater.from(binding.list.context).inflate(R.layout.include_layout_empty_dark, binding.list, false)
        view?.findViewById<TextView>(R.id.emptyTips)?.text = StringUtils.getString(R.string.no_news)
        chatMessageAdapter.setEmptyView(view)
    }

    /**
     * needScroll replaces the whole list. Otherwise, when the adapter already has items, the first
     * incoming message is marked to show its time. For example, adding one message to a list of
     * three sets that message's isShowTime flag.
     */
    private fun insertMessage(
        msgList: ArrayList<RCUiMessage>, needScroll: Boolean, addSelf: Boolean
    ) {
        if (needScroll) {
            chatMessageAdapter.setList(msgList)
            scrollToTop()
        } else {
            val lastMessage = if (chatMessageAdapter.data.size > 0) {
                chatMessageAdapter.getItem(chatMessageAdapter.data.size - 1)
            } else {
                null
            }

            if (msgList.isNotEmpty() && lastMessage != null) {
                msgList[0].isShowTime = true
            }
            // Incoming messages are inserted at index 0 and history pages are appended at the end,
            // so the newest message sits at position 0, which scrollToTop relies on.
            if (addSelf) {
                chatMessageAdapter.addData(0, msgList)
            } else {
                chatMessageAdapter.addData(msgList)
            }
        }

    }

    /**
     * The default of -1 is used for the first page; later calls pass the id of the message at
     * position 0.
     */
    private fun loadData(messageId: Int = -1) {
        isLoadingMessage = true
        chatViewModel.loadSystemHistory(messageId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the shared audio player so playback started from this list stops with the view.
        AudioPlayerManager.getInstance().release()
    }

    override fun onFirstUserVisible() {
        initUserInfo()
        initView()
        initObserver()
        loadData()
        IMStatisticalUtils.showMessageDetail(UserController.getLogin(), userId)
    }

    override fun onPause() {
        super.onPause()
        // Clears this user's system unread count on every pause, not only when the screen closes.
        UnReadMessageManager.clearSystemUnread(userId)
    }

    /**
     * Shows the message with the given id when it is in the loaded list; otherwise nothing
     * happens.
     */
    override fun onShowInChat(messageId: Int) {
        val messageIndex = containMessage(messageId)
        if (messageIndex > -1) {
            binding.list.scrollToPosition(messageIndex)
            scrollToPosition(messageIndex)
        }
    }

    override fun onUserInvisible() {}

    override fun onUserVisible() {}

    override fun showUserInfoDialog(userId: String?) {

    }

    /**
     * Same reverse scan as the Message overload, matched on a raw id.
     */
    private fun containMessage(messageId: Int): Int {
        for (i in chatMessageAdapter.data.size - 1 downTo 0) {
            if (messageId == chatMessageAdapter.getItem(i).rcMessage.messageId) {
                return i
            }
        }
        return -1
    }

    override fun onCallItemClick(position: Int) {

    }

    override fun hideKeyboard() {
        UiUtils.hideKeyboard(requireActivity())
    }

    override fun isKeyboardShow(): Boolean {
        return false
    }

    override fun messageTypeListener(rCUiMessage: RCUiMessage, listenerType: OnChannelConversationListener.ListenerType) {

    }

    override fun onMentionMessageRead(info: MessageDigestInfo) {

    }

    override fun onPlayVideo(baseViewHolder: BaseViewHolder, uiMessage: RCUiMessage) {

    }

    override fun onPortraitClick(rcUiMessage: RCUiMessage, baseViewHolder: BaseViewHolder, id: Int) {

    }

    override fun reSendMessage(rcUiMessage: RCUiMessage) {
        ChatSendMessageHelper.resendMessage(rcUiMessage.rcMessage)
    }

    /**
     * The blink has to wait for the layout pass after the scroll, since the row's view may not
     * exist before it. The listener removes itself after one call, whether or not the row was
     * found.
     */
    private fun scrollToPosition(position: Int) {
        binding.list.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A repeatCount of 2 plays the fade three times, about 2400 ms in total.
                val alphaAnimation = AlphaAnimation(0.3f, 1.0f).apply {
                    duration = 800
                    repeatCount = 2
                    repeatMode = Animation.RESTART
                }
                val layoutManager = binding.list.layoutManager

                if (layoutManager != null) {
                    val view = layoutManager.findViewByPosition(position)
                    if (view != null) {
                        // The background is captured before the highlight color replaces it, so
                        // onAnimationEnd can put it back.
                        val originalDrawable = view.background
                        // Highlight the target item while blinking, then restore its background
                        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation?) {
                                view.setBackgroundColor(Color.parseColor("#FFFBE6"))
                            }

                            override fun onAnimationEnd(animation: Animation?) {
                                view.background = originalDrawable
                            }

                            override fun onAnimationRepeat(animation: Animation?) {
                            }
                        })
                        view.startAnimation(alphaAnimation)
                    }
                }

                binding.list.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })



        binding.list.scrollToPosition(position)

    }

    private fun scrollToTop() {
        // Nothing scrolls while layout is suppressed.
        if (binding.list.isLayoutSuppressed) {
            return
        }
        // The 300 ms delay plus post lets the newly set list lay out before jumping to position 0.
        UiUtils.runOnMainThreadDelayed({
            binding.list.post {
                binding.list.scrollToPosition(0)
            }
        }, 300)
    }

    override fun onAudioClick(rcUiMessage: RCUiMessage, helper: BaseViewHolder, layoutAudioTime: Int, index: Int) {
        chatViewModel.playAudioMessage(rcUiMessage, index)
        // Only a message with no read time is marked. The same timestamp is written locally and
        // sent to the view model, so tapping it again does not mark it a second time.
        if (rcUiMessage.rcMessage.readTime <= 0) {
            val now = System.currentTimeMillis()
            rcUiMessage.rcMessage.readTime = now
            chatViewModel.markMessageRead(rcUiMessage.rcMessage.messageId.toLong(), now)
        }
    }
}
