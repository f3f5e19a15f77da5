/*
 * Shows three fixed quick-reply texts on the chat page when the first batch of messages loads and
 * the logged-in user has sent none of them. Tapping a reply sends it through the chat fragment,
 * records a statistics click with both users' logins, and hides the row. Any successful send also
 * hides the row. The row's RecyclerView lives in the shared binding, and its adapter is created
 * lazily once and then reused.
 */
package com.norvarix.premlive.im.chat.plugin

import android.view.View
import androidx.annotation.Keep
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.plugin.base.BaseChatPagePlugin
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import callback.ResultCallback
import io.rong.imlib.model.Message
import databinding.ChatPageBinding
import fastreply.FastReplyItemAdapter

@Keep
class ChatPageFastReplyPlugin(manager: ChatPagePluginManager) : BaseChatPagePlugin(manager) {

    private val fastReplyItemAdapter: FastReplyItemAdapter by lazy { FastReplyItemAdapter() }

    override fun initView(binding: ChatPageBinding) {}

    /**
     * Returns false as soon as any message's sender matches the logged-in user. An empty list
     * returns true, so a fresh conversation shows the replies.
     */
    private fun hasNotSendMessage(messageList: ArrayList<RCUiMessage>): Boolean {
        for (item in messageList) {
            if (item.rcMessage.senderUserId == UserController.getLogin()) return false
        }
        return true
    }

    private fun hideFastReplyLayout() {
        binding.rvFastReply.visibility = View.GONE
    }

    private fun showFastReplyLayout(list: ArrayList<RCUiMessage>) {
        // Without an other user there is no one to reply to, so nothing is set up.
        if (chatFragment.otherUser == null) return
        // Setup runs only while the row is GONE. Once it is shown, later calls change nothing
        // until it is hidden again.
        if (binding.rvFastReply.visibility == View.GONE && hasNotSendMessage(list)) {
            binding.rvFastReply.addItemDecoration(FastReplyItemDecoration())
            binding.rvFastReply.visibility = View.VISIBLE
            binding.rvFastReply.adapter = fastReplyItemAdapter
            fastReplyItemAdapter.setOnItemClickListener { _, _, position ->
                chatFragment.onSendTxt(fastReplyItemAdapter.getItem(position))
                chatFragment.otherUser?.apply {
                    IMStatisticalUtils.clickChatRemindMessage(UserController.getLogin(), login)
                }
                hideFastReplyLayout()
            }
            val fastMessage = mutableListOf<String>().apply {
                add(StringUtils.getString(R.string.im_fast_reply_1))
                add(StringUtils.getString(R.string.im_fast_reply_2))
                add(StringUtils.getString(R.string.im_fast_reply_3))
            }
            fastReplyItemAdapter.setList(fastMessage)
        }
    }

    override fun onDestroy() {}

    override fun onReceiveMessage(rcUiMessage: RCUiMessage) {}

    override fun onReceiveGiftMessage(message: Message) {}

    override fun onSendMessageSuccess(
        message: Message,
        iResultBack: ResultCallback<Pair<String, Int>>
    ) {
        // Any successful send, typed or tapped, removes the row.
        hideFastReplyLayout()
    }

    override fun onFollowOther(isFollow: Boolean) {}

    override fun onLoadMessage(isRefresh: Boolean, messages: ArrayList<RCUiMessage>) {}

    /**
     * Only the first load can show the row. Paging loads through onLoadMessage leave it alone.
     */
    override fun onFirstLoadMessage(isFirstLoad: Boolean, messages: ArrayList<RCUiMessage>) {
        showFastReplyLayout(messages)
    }

    companion object {
        const val TAG = "ChatPageFastReplyPlugin"
    }
}
