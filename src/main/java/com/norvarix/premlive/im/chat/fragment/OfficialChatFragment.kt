package com.norvarix.premlive.im.chat.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import rxbus.EventBus
import click.ClickThrottle
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.fragment.BaseLazyFragment
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.adapter.MessageMultiAdapter
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.viewmodel.ChatViewModel
import com.norvarix.premlive.im.chat.viewmodel.ChatViewModelFactory
import com.norvarix.premlive.im.helper.UnReadMessageManager
import com.norvarix.premlive.im.interfaces.OnChannelConversationListener
import com.norvarix.premlive.im.interfaces.OnChannelConversationListener.ListenerType
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import app.binding3.RecyclerPageBaseBinding as ImFragmentOfficialChatBinding
import app.data.model.KeyedValue
import io.rong.imlib.model.MessageDigestInfo
import logging.LogUtils

/**
 * 官方客服聊天
 */
@Suppress("UnnecessaryVariable", "unused", "NAME_SHADOWING")
class OfficialChatFragment : BaseLazyFragment(),
    OnChannelConversationListener {

    companion object {
        private const val TAG = "OfficialChatFragment"

        fun newInstance(userId: String, source: Int, message: String): OfficialChatFragment {
            val fragment = OfficialChatFragment()
            fragment.userId = userId
            fragment.source = source
            fragment.message = message
            return fragment
        }
    }

    var userId: String by FragmentArgumentDelegate()
    var source by FragmentArgumentDelegate<Int>()
    var message by FragmentArgumentDelegate<String>()

    private var otherUser: UserInfo? = null
    private val chatViewModel by lazy {
        val chatViewModelFactory =
            ChatViewModelFactory(userId)
        ViewModelProvider(this, chatViewModelFactory).get(ChatViewModel::class.java)
    }

    private val chatMessageAdapter by lazy {
        MessageMultiAdapter(userId, this)
    }

    private var isLoadingMessage = false
    private var noMore = false
    private val binding by lazy {
        createViewDataBinding(R.layout.im_fragment_official_chat) as ImFragmentOfficialChatBinding
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onFirstUserVisible() {
        initUserInfo()
        initView()
        initObserver()
        loadData()
        IMStatisticalUtils.showMessageDetail(UserController.getLogin(), userId)
    }

    override fun onUserInvisible() {
    }

    override fun onUserVisible() {
    }

    private fun getListFirstMessageId(): Int {
        try {
            val rcUiMessage: RCUiMessage = chatMessageAdapter.data[0] as RCUiMessage
            return rcUiMessage.messageId
        } catch (e: Exception) {
            e.printStackTrace()
            return -2
        }
    }

    private fun initObserver() {
        chatViewModel.getLoadStatus().observe(viewLifecycleOwner, Observer { status ->
            isLoadingMessage = false
            if (status == null || !status.isSuccess) {
                return@Observer
            }
            status.messageList?.apply {
                noMore = this.size < 50
                insertMessage(this, status.isRefresh, false)
            }
            return@Observer
        })
        chatViewModel.getIncomingMessages().observe(viewLifecycleOwner, Observer { message ->
            insertMessage(mutableListOf<RCUiMessage>(message), false, true)
        })
        EventBus.getDefault().observe(
            KeyedValue::class.java,
            lifecycle, Observer { keyedValue: KeyedValue<*> ->
                if ("logout" == keyedValue.key) {
                    activity?.finish()
                }

            })
    }

    private fun initUserInfo() {
        otherUser = UserController.getUserInfoById(userId)
    }

    private fun initView() {
        binding.apply {
            val backButton = this.backButton
            backButton.setOnClickListener {
                val current = System.currentTimeMillis()
                if (current - ClickThrottle.getLastClickTime(backButton) > 800L || backButton is Checkable) {
                    ClickThrottle.setLastClickTime(backButton, current)
                    try {
                        (backButton as IconTextView)
                        activity?.finish()
                    } catch (throwable: Throwable) {
                        LogUtils.logThrowable("singleClick", throwable, false)
                    }
                }
            }
            list.itemAnimator = null
            list.adapter = chatMessageAdapter
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == 0 && !recyclerView.canScrollVertically(-1) && !isLoadingMessage && !noMore) {
                        val listFirstMessageId = getListFirstMessageId()
                        if (listFirstMessageId > 0) {
                            loadData(listFirstMessageId)
                        }
                    }
                }
            })
        }
    }

    private fun insertMessage(
        messageList: List<RCUiMessage>,
        isOverwriteMessage: Boolean,
        isScrollToEnd: Boolean
    ) {
        val walletRiskReasonList = messageList
        for (data in walletRiskReasonList) {
            data.isShowTime = true
        }
        if (isOverwriteMessage) {
            chatMessageAdapter.setList(messageList)
            scrollToBottom()
            return
        }
        var lastMessage: RCUiMessage? =  null
        if (!(chatMessageAdapter.data.size <= 0 || chatMessageAdapter.data
                .size - 1 < 0)) {
            lastMessage = chatMessageAdapter.getItem(
                chatMessageAdapter.data.size - 1
            )
        }
        if (!messageList.isNullOrEmpty() && lastMessage != null) {
            val firstMessageSentTime = messageList[0].rcMessage
                .sentTime
            if (
                Math.abs(
                    firstMessageSentTime - lastMessage.rcMessage
                        .sentTime
                ) >= 300000
            ) {
                messageList[0].isShowTime = true
            }
        }
        if (isScrollToEnd) {
            chatMessageAdapter.addData(messageList)
            scrollToBottom()
        } else {
            chatMessageAdapter.addData(0, messageList)
        }
    }

    // -1 loads the latest messages
    private fun loadData(localMsgId: Int = -1) {
        isLoadingMessage = true
        chatViewModel.loadPrivateHistory(localMsgId)
    }

    private fun scrollToBottom() {
        if (binding.list.isLayoutSuppressed) return
        val lastVisibleItemPos = chatMessageAdapter.itemCount - 1
        if (lastVisibleItemPos < 0) return
        binding.list.post { binding.list.scrollToPosition(lastVisibleItemPos) }
    }

    override fun showUserInfoDialog(toUserId: String?) {

    }

    override fun messageTypeListener(RCUiMessage: RCUiMessage, type: ListenerType) {

    }

    override fun onAudioClick(
        rcUiMessage: RCUiMessage,
        helper: BaseViewHolder,
        position: Int,
        offset: Int
    ) {

    }

    override fun onMentionMessageRead(messageDigestInfo: MessageDigestInfo) {

    }

    override fun hideKeyboard() {

    }

    override fun isKeyboardShow(): Boolean {
        return false
    }

    override fun onPlayVideo(helper: BaseViewHolder, data: RCUiMessage) {

    }

    override fun onPortraitClick(rcUiMessage: RCUiMessage, helper: BaseViewHolder, position: Int) {

    }

    override fun isEnableTranslate(): Boolean {
        return super.isEnableTranslate()
    }

    override fun reSendMessage(rcUiMessage: RCUiMessage) {

    }

    override fun onCallItemClick(position: Int) {
        super.onCallItemClick(position)
    }

    override fun onShowInChat(position: Int) {

    }

    override fun onPause() {
        super.onPause()
        UnReadMessageManager.clearPrivateUnread(userId)
    }
}
