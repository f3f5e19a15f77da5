/*
 * Shows one category of instant-messaging conversations in a status-aware RecyclerView and keeps
 * that list current from several sources. A listener registered with ConversationProvider receives
 * each loaded batch; loadFilteredList turns it into rows and updateList puts them into the
 * adapter. Between those two steps, conversations flagged for storage are folded into one summary
 * row, cached user statuses are applied, and the category filter runs. updateList then pins
 * official accounts, logs the newest-message statistic, restarts a one-second row refresh and
 * patches recall-notice previews. Observers are registered on first visibility, and the listener
 * and all handler work are removed in onDestroyView.
 */
package com.norvarix.premlive.im.conversation.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.conversation.list.ConversationListAdapter
import rxbus.EventBus
import com.norvarix.premlive.base.data.response.UserStatus
import com.norvarix.premlive.base.data.roomdb.model.CallHistory
import com.norvarix.premlive.base.eventbus.ClickTabEvent
import com.norvarix.premlive.base.eventbus.RCLoginSuccessEvent
import com.norvarix.premlive.base.eventbus.TabOpt
import com.norvarix.premlive.base.helper.navigateToUserDetail
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.backgroundDataToMain
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.ktx.launchInLifecycleOwner
import com.norvarix.premlive.base.utils.ktx.launchOnMain
import com.norvarix.premlive.base.view.recyclerview.RecyclerViewStatus
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.im.call.fragment.CallHistoryActivity
import com.norvarix.premlive.im.call.viewmodel.CallHistoryViewModel
import com.norvarix.premlive.im.conversation.activity.ConversationStorageActivity
import com.norvarix.premlive.im.conversation.bean.UiConversationData
import com.norvarix.premlive.im.conversation.bean.UiConversationData.Companion.callHistoryType
import com.norvarix.premlive.im.conversation.bean.UiConversationData.Companion.chatType
import com.norvarix.premlive.im.conversation.bean.UiConversationData.Companion.customerServiceType
import com.norvarix.premlive.im.conversation.bean.UiConversationData.Companion.storageType
import com.norvarix.premlive.im.conversation.bean.UiConversationData.Companion.systemType
import com.norvarix.premlive.im.conversation.bean.UiConversationDataWrap
import com.norvarix.premlive.im.conversation.dialog.ConversationListItemDialog
import com.norvarix.premlive.im.conversation.dialog.ConversationMoreListener
import com.norvarix.premlive.im.conversation.interfaces.ILoadConversationCallBack
import com.norvarix.premlive.im.conversation.interfaces.ILoadConversationCallBack.ConversationData
import com.norvarix.premlive.im.conversation.utils.ConversationProvider
import com.norvarix.premlive.im.helper.ChatMessageHelper
import com.norvarix.premlive.im.helper.UnReadMessageManager
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import com.norvarix.premlive.im.utils.contentKind
import com.norvarix.premlive.im.utils.onlineStatusCode
import com.norvarix.premlive.im.viewmodel.ConversationTopManager
import com.norvarix.premlive.im.viewmodel.PinTopEvent
import dagger.hilt.android.AndroidEntryPoint
import app.binding4.StatusRecyclerBindingBase as ImFragmentConversationsListBinding
import app.data.model.KeyedValue
import chat.ChatNavigator
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import logging.LogUtils
import app.recycler.BottomSpaceDecoration

@AndroidEntryPoint
class ConversationListFragment : Hilt_ConversationListFragment() {
    /**
     * newInstance is the only place shown that sets category. That value picks the filter in
     * filterByCategory and is also part of the key used with ConversationProvider.
     */
    companion object {
        const val TAG: String = "ConversationListFragment"

        fun newInstance(category: String): ConversationListFragment {
            val fragment = ConversationListFragment()
            fragment.category = category
            return fragment
        }

        /**
         * With this value filterByCategory returns the list unchanged. It is also the only
         * category for which checkNewestMessage and onPause log statistics.
         */
        const val CATEGORY_ALL: String = "all"

        /**
         * Keeps only conversations whose user is followed, and swaps in a follow-related tip when
         * the result is empty.
         */
        const val CATEGORY_FRIENDS: String = "friends"

        /**
         * Intent extra key used to hand the hidden storage conversations to
         * ConversationStorageActivity.
         */
        const val MESSAGE_STORAGE_LIST: String = "MESSAGE_STORAGE_LIST"
    }

    /**
     * Receives the pin and delete choices from the long-press dialog that showMoreDialog opens. It
     * keeps no state, so a new instance is made for each dialog.
     */
    class ConversationItemActions : ConversationMoreListener {
        override fun onPinToggled(pinToTop: Boolean, item: UiConversationDataWrap) {
            // A null conversationId is passed on as an empty string rather than skipped.
            ConversationTopManager.setConversationTop(pinToTop, item.uiConversationData.conversationId ?: "")
        }

        override fun onDelete(item: UiConversationDataWrap) {
            // Removal always uses the PRIVATE type, whatever kind of row the item is.
            val conversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE
            val conversationId: String? = item.uiConversationData.conversationId
            RongCoreClient.getInstance().removeConversation(conversationType, conversationId ?: "", RemoveConversationCallback())
        }

        /**
         * Reloads the list only when the SDK reports true. A false result or an error leaves the
         * list as it is, with no retry.
         */
        class RemoveConversationCallback : IRongCoreCallback.ResultCallback<Boolean>() {
            override fun onSuccess(isSuccess: Boolean?) {
                LogUtils.logInfo(TAG, "rongyun removeConversation isSuccess=$isSuccess")
                if (isSuccess == true) {
                    ConversationProvider.loadConversations(true)
                }
            }

            override fun onError(errorCode: IRongCoreEnum.CoreErrorCode?) {
            }
        }
    }

    /**
     * Assigned in onCreateView. Any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ImFragmentConversationsListBinding

    private val callHistoryViewModel: CallHistoryViewModel by viewModels<CallHistoryViewModel>()

    var category: String by FragmentArgumentDelegate()

    /**
     * Statuses keyed by login, merged in by refreshUserStatus. They outlive each reload so
     * loadFilteredList can put them back onto freshly loaded conversation objects.
     */
    private val userStateMap: HashMap<String, UserStatus> = HashMap()

    /**
     * Built on first access with viewLifecycleOwner. That first access must happen once the view
     * exists; initView in onViewCreated is the first caller.
     */
    val conversationAdapter: ConversationListAdapter by lazy {
        ConversationListAdapter(viewLifecycleOwner)
    }

    /**
     * Main-thread handler shared by the reward ticker and the delayed reload after the storage
     * screen returns. onDestroyView clears it.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Asks every row to rebind with the reward payload once a second, then reschedules itself. The
     * chain stops by itself once the adapter is empty, and it restarts only through updateList.
     * With 30 rows, each tick makes 30 partial updates.
     */
    private val refreshRewardRunnable: Runnable = object : Runnable {
        override fun run() {
            if (conversationAdapter.data.isEmpty()) {
                return
            }
            for (i in conversationAdapter.data.indices) {
                conversationAdapter.notifyItemChanged(i, "PAY_LOAD_REWARD_TIME")
            }
            handler.postDelayed(this, 1000)
        }
    }

    /**
     * Rebuilt on every load by loadFilteredList. It holds the conversations hidden behind the
     * storage row and is passed whole to the storage screen.
     */
    val needStorageConversation: ArrayList<UiConversationDataWrap> = ArrayList<UiConversationDataWrap>()

    /**
     * Every return from the storage screen schedules a full reload 2 seconds later. Only result
     * code 1 also shows the cleared toast and refreshes the total unread count.
     */
    private val activityResult: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback { result: ActivityResult ->
            if (result.getResultCode() == 1) {
                ToastUtils.showToast(StringUtils.getString(R.string.im_message_cleared))
                UnReadMessageManager.refreshTotalUnreadCount()
            }
            handler.postDelayed(Runnable {
                ConversationProvider.loadConversations(true)
            }, 2000)
        })

    private val messageListener: ILoadConversationCallBack = object : ILoadConversationCallBack {
        override fun onConversationDataLoaded(data: ConversationData) {
            LogUtils.logInfo("MessageProvider", "onLoadConversationDataFinish " + data.channelConversationList?.size + " " + category)
            // The first lambda builds the filtered rows and the second puts them into the adapter;
            // both are tied to the view's lifecycle owner.
            backgroundDataToMain(viewLifecycleOwner, { loadFilteredList(data) }, { list: MutableList<UiConversationDataWrap> ->
                updateList(list)
            })    }
    }

    /**
     * Wraps each loaded conversation and sends those marked needStorage to needStorageConversation
     * instead of the visible list. It then inserts the storage summary row and applies the
     * category filter last, so the filter also sees the summary row.
     */
    private fun loadFilteredList(data: ConversationData): MutableList<UiConversationDataWrap> {
        val list: MutableList<UiConversationDataWrap> = java.util.ArrayList<UiConversationDataWrap>()
        needStorageConversation.clear()
        for (uiConversationData in data.channelConversationList ?: emptyList()) {
            // The key check uses the nullable login, but the lookup falls back to an empty string.
            // A conversation without userInfo keeps whatever userState it already had.
            if (userStateMap.keys.contains(uiConversationData.userInfo?.login)) {
                uiConversationData.userState = userStateMap[uiConversationData.userInfo?.login ?: ""]
            }
            if (uiConversationData.needStorage) {
                needStorageConversation.add(UiConversationDataWrap(uiConversationData))
            } else {
                list.add(UiConversationDataWrap(uiConversationData))
            }
        }
        addMessageStorage(list)
        LogUtils.logInfo("MessageProvider", "filterByCategory " + list.size + "  " + category)
        return filterByCategory(list)
    }

    /**
     * Applies a prepared list to the UI: sets the empty or data status, replaces the adapter
     * contents and restarts the timed refresh.
     */
    private fun updateList(list: MutableList<UiConversationDataWrap>) {
        // Runs before setList. It only asks ConversationTopManager to pin official accounts and
        // does not reorder this list.
        checkPinList(list)
        LogUtils.logInfo("MessageProvider", "setList " + list.size + " " + category)
        if (list.isEmpty()) {
            binding.statusRecyclerList.status = RecyclerViewStatus.EMPTY
            if (category == CATEGORY_FRIENDS) {
                binding.statusRecyclerList.setEmptyTips(R.string.im_become_friend_after_follow)
            }
        } else {
            binding.statusRecyclerList.status = RecyclerViewStatus.DATA
        }
        // Without removing the pending tick first, every update would start another one-second
        // chain next to the old one.
        handler.removeCallbacks(refreshRewardRunnable)
        conversationAdapter.setList(list)
        checkNewestMessage()
        handler.postDelayed(refreshRewardRunnable, 1000)
        if (!list.isEmpty()) {
            // Refresh starts 50 ms later, after setList has been applied.
            launchOnMain(this@ConversationListFragment, 50, {
                this@ConversationListFragment.startRefresh()
            })
            // Passes the adapter's own data so the indices captured inside processRecallMessage
            // match adapter positions for notifyItemChanged.
            processRecallMessage(this@ConversationListFragment.conversationAdapter.data)
        }
    }

    /**
     * Builds the call-history row and puts it at index 0. The preview shows the other party's
     * nickname: the called user unless that is the current login, then the caller. With no
     * history, the row still appears with time 0 and an empty message.
     */
    private fun addCallHistoryItem(list: MutableList<UiConversationDataWrap>) {
        val chatHistory: CallHistory? = callHistoryViewModel.getLastCallHistory()
        val wrap: UiConversationDataWrap?
        var name: String? = ""
        if (chatHistory != null) {
            val cData = UiConversationData()
            cData.type = callHistoryType
            cData.time = chatHistory.createTime
            if (chatHistory.called != null && (chatHistory.called!!.login != UserController.getLogin())) {
                name = chatHistory.called!!.nickname
            } else if (chatHistory.caller != null && (chatHistory.caller!!.login != UserController.getLogin())) {
                name = chatHistory.caller!!.nickname
            }
            cData.message = name
            wrap = UiConversationDataWrap(cData)
        } else {
            val cData = UiConversationData()
            cData.type = callHistoryType
            cData.time = 0
            cData.message = ""
            wrap = UiConversationDataWrap(cData)
        }
        list.add(0, wrap)
    }

    /**
     * Folds every stored conversation into one storage row. Its unread count is their sum, and its
     * time and preview come from the first stored entry. The row goes before the first unpinned
     * chat row that is no newer than it, or at the end.
     */
    private fun addMessageStorage(list: MutableList<UiConversationDataWrap>) {
        if (needStorageConversation.size > 0) {
            val closest: UiConversationDataWrap = needStorageConversation.get(0)
            var unCount = 0
            var iterator: Iterator<UiConversationDataWrap> = needStorageConversation.iterator()
            while (iterator.hasNext()) {
                val uiConversationData: UiConversationData = iterator.next()!!.uiConversationData
                unCount += uiConversationData.conversation?.unreadMessageCount ?: 0
            }
            val uiConversationDataS = UiConversationData()
            uiConversationDataS.type = storageType
            // sentTime of that first stored conversation, or 0 when it has no conversation, which
            // places the row after every unpinned chat row with a positive time.
            uiConversationDataS.time = closest.uiConversationData.conversation?.sentTime ?: 0
            uiConversationDataS.message = StringUtils.getString(R.string.im_message_storage_display_msg, closest.uiConversationData.userInfo?.nickname, closest.uiConversationData.message)
            uiConversationDataS.unreadCount = unCount
            val aConv = UiConversationDataWrap(uiConversationDataS)
            iterator = list.iterator()
            var i = 0
            while (iterator.hasNext()) {
                val uiCon = iterator.next()
                // Pinned rows and non-chat rows are passed over. For example, with an unpinned
                // chat at time 800 then one at 500 and a storage time of 600, the row lands just
                // before the 500 entry.
                if ((uiCon.uiConversationData.type == chatType) && (aConv.uiConversationData.time >= uiCon.uiConversationData.time) && (!(uiCon.uiConversationData.conversation?.isTop ?: false))) {
                    list.add(i, aConv)
                    return
                }
                i++
            }
            list.add(aConv)
        }
    }

    /**
     * Only in the all category: finds the first row flagged newest, logs it as unread-change event
     * 2 with its message and online codes, then clears the flag so the same row is not logged
     * again.
     */
    private fun checkNewestMessage() {
        if (!isCategoryAll) {
            return
        }
        val newest: MutableList<UiConversationDataWrap> =
            conversationAdapter.data.toMutableList().filter {
                it.uiConversationData.newest
            }.toMutableList()
        val item =
            newest.getOrNull(0)?.uiConversationData ?: return
        val messageCode = item.conversation?.latestMessage.contentKind()
        val onlineCode: Int =
            item.userState?.userStatus.onlineStatusCode()
        IMStatisticalUtils
            .logUnreadChange(
                2,
                messageCode,
                item.userInfo?.login ?: "",
                onlineCode
            )
        item.newest = false
    }

    /**
     * Collects indices of officially authenticated users whose conversations are not pinned and
     * pins each one. The LinkedHashSet keeps the indices unique and in list order.
     */
    private fun checkPinList(list: MutableList<UiConversationDataWrap>) {
        val positions: MutableSet<Int> = LinkedHashSet<Int>()
        var i = 0
        for (item in list) {
            val uiConversationData: UiConversationData = item.uiConversationData
            val isOfficialAuth: Boolean = uiConversationData.userInfo?.isOfficialAuth ?: false
            val isTop: Boolean =
                uiConversationData.conversation?.isTop ?: false
            if (isOfficialAuth && (!isTop)) {
                positions.add(i)
            }
            i++
        }
        if (positions.isNotEmpty()) {
            for (index in positions) {
                ConversationTopManager.setConversationTop(
                    true,
                    list[index].uiConversationData.conversationId ?: ""
                )
            }
        }
    }

    /**
     * The all category and any unknown category return the input list itself. Friends returns a
     * new list holding only rows whose login is followed, and a missing login is checked as an
     * empty string.
     */
    private fun filterByCategory(dates: MutableList<UiConversationDataWrap>): MutableList<UiConversationDataWrap> {
        if (category == CATEGORY_ALL) {
            return dates
        }
        when (category) {
            CATEGORY_FRIENDS -> {
                val arrayList: MutableList<UiConversationDataWrap> =
                    java.util.ArrayList<UiConversationDataWrap>()
                for (item in dates) {
                    if (UserController.isFollowed(item.uiConversationData.userInfo?.login ?: "")) {
                        arrayList.add(item)
                    }
                }
                return arrayList
            }

            else -> {
                return dates
            }
        }
    }

    /**
     * The listener key is built from the same template in onDestroyView; both must produce the
     * same string, or the listener is never removed. Most observers end with the view's lifecycle,
     * but the logout observer uses the fragment's own lifecycle.
     */
    private fun initObserver() {
        ConversationProvider.addListener("$Companion%$category", messageListener)
        EventBus.get().observe<PinTopEvent>(PinTopEvent::class.java, viewLifecycleOwner.lifecycle) { event ->
            ConversationProvider.loadConversations(true)
        }
        EventBus.get().observe<KeyedValue<*>>(
            KeyedValue::class.java,
            this.lifecycle
        ) { event ->
            if (event.key == "logout") {
                conversationAdapter.setList(mutableListOf())
                binding.statusRecyclerList.status = RecyclerViewStatus.EMPTY
            }
        }
        EventBus.get().observe<RCLoginSuccessEvent>(
            RCLoginSuccessEvent::class.java,
            viewLifecycleOwner.lifecycle
        ) { event ->
            UiUtils.runOnMainThreadDelayed(
                Runnable { ConversationProvider.loadConversations(true) }, 1000
            )
        }
        EventBus.get().observe<ClickTabEvent>(
            ClickTabEvent::class.java,
            viewLifecycleOwner.lifecycle
        ) { clickTabEvent ->
            if ((clickTabEvent.opt == TabOpt.SWITCH) && (clickTabEvent.toIndex == 2)) {
                IMStatisticalUtils.logUnreadChange(1)
            }
        }
    }

    private fun initView() {
        // The one-second refresh runs only while the list is idle; any drag or fling pauses it.
        binding.statusRecyclerList.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startRefresh()
                } else {
                    pauseRefresh()
                }
            }
        })
        // With no item animator, the frequent partial notifyItemChanged calls redraw rows without
        // change animations.
        binding.statusRecyclerList.recyclerView.setItemAnimator(null)
        // Only the avatar of a chat row opens the user detail page; avatars of other row types do
        // nothing.
        conversationAdapter.setOnItemChildClickListener { _, view: View, position: Int ->
            if (view.id == R.id.conversation_icon) {
                val item = conversationAdapter.getItem(position)
                val data = item.uiConversationData
                if (data.type == chatType) {
                    val userId = data.conversationId
                    if (userId != null) {
                        if (context != null) {
                            context!!.navigateToUserDetail(userId)
                        }
                    }
                }
            }
        }
        conversationAdapter.setOnItemClickListener { _, _, position: Int ->
            if (UiUtils.canClick()) {
                val item = conversationAdapter.getItem(position)
                val data = item.uiConversationData
                val userId = data.conversationId
                if (userId != null) {
                    IMStatisticalUtils.clickChatListMessage(userId)
                }
                if (data.type == chatType) {
                    val bun = Bundle()
                    bun.putInt("click_pos", position - 2)
                    val onlineCode: Int =
                        data.userState?.userStatus.onlineStatusCode()
                    bun.putInt("online", onlineCode)
                    onConversationClick(userId ?: "", bun)
                } else if (data.type == systemType || data.type == customerServiceType) {
                    onConversationClick(userId ?: "")
                } else if (data.type == callHistoryType) {
                    onCallHistoryItemClick()
                } else if (data.type == storageType) {
                    // Hands over the current stored conversations. The result comes back through
                    // activityResult, which reloads the list.
                    val intent = Intent(context, ConversationStorageActivity::class.java)
                    intent.putParcelableArrayListExtra(MESSAGE_STORAGE_LIST, needStorageConversation)
                    activityResult.launch(intent)
                }
            }
        }
        // Only chat rows of users without official authentication open the options dialog. The
        // listener returns true for every position, so all long presses count as handled.
        conversationAdapter.setOnItemLongClickListener { _, _, position: Int ->
            if (position >= 0 && position < conversationAdapter.itemCount) {
                val item = conversationAdapter.getItem(position)
                val data = item.uiConversationData
                if (data.type == chatType) {
                    val userInfo = data.userInfo
                    if (userInfo != null) {
                        if (!userInfo.isOfficialAuth) {
                            showMoreDialog(conversationAdapter.getItem(position))
                        }
                    }
                }
            }
            true
        }
        binding.statusRecyclerList.recyclerView.addItemDecoration(BottomSpaceDecoration(40.dpToPxInt()))
        binding.statusRecyclerList.recyclerView.setLayoutManager(LinearLayoutManager(requireContext()))
        binding.statusRecyclerList.recyclerView.setAdapter(conversationAdapter)
    }

    private fun onCallHistoryItemClick() {
        if (context != null) {
            val intent = Intent(context, CallHistoryActivity::class.java)
            context!!.startActivity(intent)
        }
    }

    private fun onConversationClick(
        userId: String,
        args: Bundle = Bundle(),
    ) {
        activity?.let { 
            ChatNavigator.openChat(
                it,
                userId,
                5,
                params = args
            )
        }
    }

    /**
     * Moves the last system row found to the top and keeps the order of the rest. A system row at
     * index 3 goes to 0 and rows 0 to 2 shift down; nothing moves when it is already first or
     * absent.
     */
    private fun pinSystemItem(list: MutableList<UiConversationDataWrap>) {
        if (list.isEmpty()) {
            return
        }
        var position = -1
        for (i in list.indices) {
            val item = list[i]
            if (item.uiConversationData.type == systemType) {
                position = i
            }
        }
        if (position > 0) {
            list.add(0, list.removeAt(position))
        }
    }

    /**
     * For each conversation whose latest object name is "RC:RcNtf", fetches up to 10 history
     * messages. The preview is replaced with a summary of a non-notification message. Each match
     * starts its own asynchronous request.
     */
    private fun processRecallMessage(list: MutableList<UiConversationDataWrap>) {
        for (index in list.indices) {
            val item = list[index]
            if ("RC:RcNtf" == item.uiConversationData.conversation?.objectName) {
                val instance: RongCoreClient = RongCoreClient.getInstance()
                val conversationType: Conversation.ConversationType = Conversation.ConversationType.PRIVATE
                val targetId =
                    item.uiConversationData.conversation?.targetId
                instance.getHistoryMessages(
                    conversationType,
                    targetId,
                    -1,
                    10,
                    object : IRongCoreCallback.ResultCallback<List<Message>>() {
                        override fun onSuccess(messages: List<Message>?) {
                            if (messages != null) {
                                // Every non-notification message overwrites the preview, so the
                                // one kept is the last such message in reversed order.
                                for (message: Message in messages.reversed()) {
                                    if ("RC:RcNtf" != message.objectName) {
                                        val summary = ChatMessageHelper.getMessageSummary(
                                            message.senderUserId,
                                            message.content,
                                            message.objectName
                                        )
                                        item.uiConversationData.message = summary // 更新单条会话
                                    }
                                }
                            }
                            // Runs even when messages is null, and uses the index captured when
                            // the request was made.
                            this@ConversationListFragment.launchInLifecycleOwner {
                                conversationAdapter.notifyItemChanged(index)
                            }
                        }

                        override fun onError(e: IRongCoreEnum.CoreErrorCode?) {}
                    })
            }
        }
    }

    /**
     * Opens the options dialog for one conversation and passes true plus a new
     * ConversationItemActions to handle the chosen action.
     */
    private fun showMoreDialog(conversationData: UiConversationDataWrap) {
        activity?.let { 
            ConversationListItemDialog(
                it,
                conversationData,
                true,
                ConversationItemActions()
            ).show()
        }
    }

    val isCategoryAll: Boolean
        get() = CATEGORY_ALL == category

    /**
     * Returns the logins of visible chat rows. The result is empty when the first visible position
     * is above 49 or the layout manager is not linear. For example, visible positions 3 to 7 yield
     * up to five logins. A position of -1 from an empty list is skipped by the bounds check.
     */
    override fun getUserIds(): List<String> {
        val result: MutableList<String> = java.util.ArrayList<String>()
        if (binding.statusRecyclerList.recyclerView.layoutManager is LinearLayoutManager) {
            val layoutManager =
                binding.statusRecyclerList.recyclerView.layoutManager as LinearLayoutManager
            var firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            if (firstVisibleItemPosition > 49) {
                return result
            }
            val endPos = layoutManager.findLastVisibleItemPosition()
            while (firstVisibleItemPosition <= endPos) {
                if ((conversationAdapter.data.size > firstVisibleItemPosition) && (firstVisibleItemPosition >= 0)) {
                    val item =
                        conversationAdapter.getItem(firstVisibleItemPosition)
                    if (item.uiConversationData.type == chatType) {
                        val data = item.uiConversationData.userInfo
                        if (data != null) {
                            result.add(data.login)
                        }
                    }
                }
                // Stops on the last visible position; the while condition would end the loop there
                // too.
                if (firstVisibleItemPosition == endPos) {
                    break
                }
                firstVisibleItemPosition++
            }
        }
        return result
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createViewDataBinding<ImFragmentConversationsListBinding>(
            R.layout.im_fragment_conversations_list) as ImFragmentConversationsListBinding
        return binding.getRoot()
    }

    /**
     * Shows loading until the first loaded list reaches updateList; data is requested only once
     * the fragment first becomes visible.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        binding.statusRecyclerList.status = RecyclerViewStatus.LOADING
    }

    override fun onUserVisible() {
    }

    /**
     * Observers and the listener are registered only here. The first load happens right away only
     * if the SDK is already connected.
     */
    override fun onFirstUserVisible() {
        initObserver()
        if (RCSDKHelper.isConnected()) ConversationProvider.loadConversations(true)
    }

    override fun onUserInvisible() {
    }

    /**
     * In the all category, logs the first 20 chat rows and unread-change event 5. With 35 chat
     * rows, only the first 20 are sent; with 8, all 8.
     */
    override fun onPause() {
        super.onPause()
        if (CATEGORY_ALL == category) {
            val list = conversationAdapter.data.toMutableList()
            val filtered = list.filter { it.uiConversationData.type == chatType }
            val user = filtered.map { it.uiConversationData }
            val limit = minOf(20, user.size)
            IMStatisticalUtils
                .logUnreadList(user.subList(0, limit))
            IMStatisticalUtils
                .logUnreadChange(5)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener with the same key built in initObserver. Clearing every handler
        // callback stops the reward ticks and any pending reload from the storage screen.
        ConversationProvider.removeListener("$Companion%$category")
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Caches statuses with a non-empty login, then updates matching rows with a status-only
     * payload. Rows are matched by conversationId here, while loadFilteredList matches by userInfo
     * login.
     */
    override fun refreshUserStatus(list: List<UserStatus>) {
        for (userState: UserStatus in list) {
            if (!userState.login.isNullOrEmpty()) {
                userStateMap[userState.login!!] = userState
            }
        }
        var index = 0

        while (index < conversationAdapter.data.size) {
            val conversation = conversationAdapter.data[index]
            val userState = conversation.uiConversationData.conversationId?.let { userStateMap[it] }
            if (userState != null) {
                conversation.uiConversationData.userState = userState
                conversationAdapter.notifyItemChanged(index, "PAY_LOAD_STATUS")
            }
            index++
        }
    }
}
