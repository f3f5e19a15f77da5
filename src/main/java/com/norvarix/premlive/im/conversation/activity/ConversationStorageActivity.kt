/*
 * Shows the stored private conversations passed in through the intent and lets the user open one,
 * delete one from a long-press dialog, or delete them all after confirming. onCreate inflates the
 * binding and sets the description banner from a persisted flag. It then wires the buttons, and
 * initData fills the shared conversations list and the adapter. Online status comes through the
 * base class: getUserIds reports the logins of visible private rows, and refreshUserStatus writes
 * the returned statuses back into matching rows. Deleting the last row and clearing all both set
 * ConversationProvider.listLoaded, and clearing all also finishes with CODE_CLEAR.
 */
package com.norvarix.premlive.im.conversation.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import im.conversation.list.ConversationListAdapter
import click.singleClick
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.config.BaseUserStatusRefreshActivity
import com.norvarix.premlive.base.data.response.UserStatus
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.ktx.launchOnMain
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.conversation.bean.UiConversationData
import com.norvarix.premlive.im.conversation.bean.UiConversationDataWrap
import com.norvarix.premlive.im.conversation.dialog.ConversationListItemDialog
import com.norvarix.premlive.im.conversation.dialog.ConversationMoreListener
import com.norvarix.premlive.im.conversation.utils.ConversationProvider
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import app.binding4.MessageStorageBinding
import app.recycler.BottomSpaceDecoration
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import logging.LogUtils
import logging.MmkvStore
import chat.ChatNavigator

class ConversationStorageActivity : BaseUserStatusRefreshActivity() {

    companion object {
        private const val TAG = "ConversationStorageActivity"

        /**
         * Result code set just before finishing after clear-all, so the caller can tell the
         * storage was emptied.
         */
        const val CODE_CLEAR = 1

        // 是否关闭过提示文案
        private const val KEY_HAS_CLOSE_DESC = "KEY_HAS_CLOSE_DESC"
    }

    /**
     * Assigned in onCreate before any other method reads it; reading it earlier throws.
     */
    private lateinit var binding: MessageStorageBinding

    /**
     * Built on first access, which happens in initData.
     */
    private val conversationAdapter: ConversationListAdapter by lazy {
        ConversationListAdapter(this)
    }

    // 本地存储的所有数据
    private val conversations = ArrayList<UiConversationDataWrap>()

    // 用户登录账号和用户状态 -》 用户状态刷新映射表
    private var userStateMap = HashMap<String, UserStatus>()



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MessageStorageBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        checkToShowDesc()

        binding.tvBack.singleClick {
            finish()
        }
        binding.tvDelete.singleClick {
            confirmToDeleteConversation()
        }
        binding.closeButton.singleClick {
            hideDesc()
        }

        initData()
    }

    /**
     * The banner shows on every visit until hideDesc stores true; with nothing stored, the default
     * false makes it visible.
     */
    private fun checkToShowDesc() {
        val hasCloseDesc = MmkvStore.getBoolean2(KEY_HAS_CLOSE_DESC, false)
        if (hasCloseDesc) {
            binding.layoutDesc.visibility = View.GONE
        } else {
            binding.layoutDesc.visibility = View.VISIBLE
        }
    }

    /**
     * Built on the application's top activity; only the confirm button leads to clearConversation,
     * and cancelling leaves everything unchanged.
     */
    private fun confirmToDeleteConversation() {
        ConfirmDialog(BaseApplication.getInstance().getTopActivity())
            .setMessage(StringUtils.getString(R.string.im_sure_to_delete_message_storage))
            .setCancelText(StringUtils.getString(R.string.base_cancel))
            .setConfirmText(StringUtils.getString(R.string.base_delete))
            .setConfirmTextColor(DisplayUtils.getColor(R.color.red600))
            .setConfirmListener {
                clearConversation()
            }
            .show()
    }

    /**
     * Every conversation is sent to Rong for removal without waiting for an answer, and both
     * callbacks ignore the outcome. A null id is passed as an empty string.
     */
    private fun clearConversation() {
        conversations.forEach {
            RongCoreClient.getInstance().removeConversation(
                Conversation.ConversationType.PRIVATE,
                it.uiConversationData.conversationId ?: "",
                object : IRongCoreCallback.ResultCallback<Boolean>() {
                    override fun onSuccess(isSuccess: Boolean?) {}

                    override fun onError(code: IRongCoreEnum.CoreErrorCode?) {}
                },
            )
        }
        // The local list is emptied at once, whether or not the removals succeeded, so the screen
        // shows nothing even while removals are still pending.
        conversations.clear()
        conversationAdapter.setList(conversations)

        // The flag, the result code and finish run in a block scheduled through launchOnMain with
        // 100, not inline.
        launchOnMain(this, 100) {
            ConversationProvider.listLoaded = true
            setResult(CODE_CLEAR)
            finish()
        }
    }

    /**
     * Storing true makes checkToShowDesc hide the banner on later launches as well.
     */
    private fun hideDesc() {
        binding.layoutDesc.visibility = View.GONE
        MmkvStore.putBoolean2(KEY_HAS_CLOSE_DESC, true)
    }

    private fun initData() {
        // 禁用item 刷新动画
        binding.conversationList.itemAnimator = null
        // Adds a bottom gap of 40dp, converted to pixels, to the list.
        binding.conversationList.addItemDecoration(
            BottomSpaceDecoration(40.dpToPxInt()),
        )

        binding.conversationList.layoutManager = LinearLayoutManager(this)
        binding.conversationList.adapter = conversationAdapter

        // Taps are gated by UiUtils.canClick. Any row with an id is counted in statistics, but
        // only private-type rows open a chat.
        conversationAdapter.setOnItemClickListener { _, _, position ->
            if (UiUtils.canClick()) {
                val data = conversationAdapter.getItem(position).uiConversationData
                data.conversationId?.let {
                    IMStatisticalUtils.clickChatListMessage(it)
                }
                if (data.type == UiConversationData.getPrivateType()) {
                    onConversationClick(data, position)
                }
            }
        }

        // The bounds check skips stale positions, and returning true consumes the long press.
        conversationAdapter.setOnItemLongClickListener { _, _, position ->
            if (position >= 0 && position < conversationAdapter.itemCount) {
                showMoreDialog(conversationAdapter.getItem(position), position)
            }
            return@setOnItemLongClickListener true
        }

        // The intent extra under "MESSAGE_STORAGE_LIST" is the only data source. If it is missing,
        // the list stays empty, the adapter is never filled and no status refresh starts.
        val intentArrayList = intent.getParcelableArrayListExtra<UiConversationDataWrap>("MESSAGE_STORAGE_LIST")
        if (intentArrayList != null) {
            conversations.addAll(intentArrayList)
        }

        if (conversations.isNotEmpty()) {
            conversationAdapter.setList(conversations)

            // startRefresh is scheduled through launchOnMain with 50 and only when there are rows.
            launchOnMain(this, 50) {
                startRefresh()
            }
        }
    }

    /**
     * Opens the chat with 5 as the extra argument, then sets the unread count to zero locally and
     * redraws just that row. A null id does nothing.
     */
    private fun onConversationClick(data: UiConversationData, position: Int) {
        data.conversationId?.let {
            ChatNavigator.openChat(this, it, 5)
            data.unreadCount = 0
            conversationAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Pin toggling from this dialog is ignored; only deletion has an effect.
     */
    private fun showMoreDialog(dataWrap: UiConversationDataWrap, position: Int) {
        ConversationListItemDialog(this, dataWrap, false, object : ConversationMoreListener {
            override fun onDelete(dataWrap: UiConversationDataWrap) {
                RongCoreClient.getInstance().removeConversation(
                    Conversation.ConversationType.PRIVATE,
                    dataWrap.uiConversationData.conversationId ?: "",
                    object : IRongCoreCallback.ResultCallback<Boolean>() {
                        override fun onSuccess(isSuccess: Boolean?) {
                            LogUtils.logInfo(TAG, "rongyun removeConversation isSuccess=${isSuccess}")
                            // The row is removed only when Rong reports true, using the position
                            // captured at the long press. On an error the row stays.
                            if (isSuccess == true) {
                                conversationAdapter.removeAt(position)
                                // When the last row goes, listLoaded is set as in clear-all, but
                                // the screen stays open and sets no result code.
                                if (conversationAdapter.data.isEmpty()) {
                                    ConversationProvider.listLoaded = true
                                }
                            }
                        }

                        override fun onError(code: IRongCoreEnum.CoreErrorCode?) {
                        }
                    },
                )
            }

            override fun onPinToggled(pinned: Boolean, dataWrap: UiConversationDataWrap) {
            }
        }).show()
    }

    /**
     * Collects logins from visible private rows that have userInfo. For example, if rows 3 through
     * 7 are visible, indices 3..7 are each checked against the data size. With no rows, both
     * visible positions come back as -1, and the i >= 0 check skips that single index.
     */
    override fun getUserIds(): List<String> {
        val list: MutableList<String> = ArrayList()
        if (binding.conversationList.layoutManager is LinearLayoutManager) {
            val layoutManager: LinearLayoutManager = binding.conversationList.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            // Once the first visible row is past index 49, no ids are returned, so statuses stop
            // refreshing that far down.
            if (firstVisibleItemPosition > 49) {
                return list
            }
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                if (conversationAdapter.data.size > i && i >= 0) {
                    val uiConversationDataWrap = conversationAdapter.getItem(i)
                    if (uiConversationDataWrap.uiConversationData.type == UiConversationData.getPrivateType()) {
                        uiConversationDataWrap.uiConversationData.userInfo?.let {
                            list.add(it.login)
                        }
                    }
                }
            }
            return list
        }
        return list //return an empty list
    }

    /**
     * Statuses are cached by login and kept across refreshes, and a newer status for the same
     * login overwrites the older one. Entries with a null or empty login are skipped.
     */
    override fun refreshUserStatus(list: List<UserStatus>) {
        for (userStatus: UserStatus in list) {
            //兼容会话界面部分场景登录账号为null的情况，防止空指针
            if (!userStatus.login.isNullOrEmpty()) {
                userStateMap[userStatus.login!!] = userStatus
            }
        }

        conversationAdapter.data.forEachIndexed { i, data ->
            val userState = userStateMap[data.uiConversationData.conversationId]
            if (userState != null) {
                data.uiConversationData.userState = userState
                // Passes the "PAY_LOAD_STATUS" payload with each changed row instead of a full
                // rebind.
                conversationAdapter.notifyItemChanged(i, "PAY_LOAD_STATUS")
            }
        }
    }
}
