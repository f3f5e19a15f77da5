/*
 * Shows one category of call history (missed, all or matched) in a paged list, backed by a view
 * model shared with the parent fragment. On view creation it observes the category's LiveData,
 * loads the first page, and reloads that page after a video call ends. Each emission either
 * appends to or replaces the adapter list, and a page shorter than 20 items ends paging. The
 * getUserIds and refreshUserStatus overrides feed visible users' logins out and write their
 * statuses back into the rows, while scrolling pauses that refresh and going idle restarts it.
 */
package com.norvarix.premlive.im.call.fragment

import adapter.CallHistoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvarix.premlive.base.data.response.UserStatus
import com.norvarix.premlive.base.data.roomdb.model.CallHistory
import com.norvarix.premlive.base.eventbus.VideoCallEndEvent
import com.norvarix.premlive.base.helper.navigateToUserDetail
import com.norvarix.premlive.base.support.videocall.VideoCallController
import com.norvarix.premlive.base.config.BaseUserStatusRefreshFragment as BaseStatusFragment
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.base.utils.PackedIntUtils
import com.norvarix.premlive.base.utils.ktx.launchOnMain
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.call.viewmodel.CallHistoryViewModel
import com.norvarix.premlive.im.call.viewmodel.UpdateType
import dagger.hilt.android.AndroidEntryPoint
import app.binding4.ImFragmentCallHistoryCategoryBinding
import rxbus.EventBus

@AndroidEntryPoint
class CallHistoryCategoryFragment : BaseStatusFragment() {

    companion object {
        const val CATEGORY_MISSED = "missed"
        const val CATEGORY_ALL = "all"
        const val CATEGORY_MATCHES = "matches"

        /**
         * Category should be one of the three constants. Any other value observes no LiveData in
         * onViewCreated, while loadCallHistories still requests type -1.
         */
        fun newInstance(category: String): CallHistoryCategoryFragment {
            return CallHistoryCategoryFragment().apply {
                this.category = category
            }
        }
    }

    var category by FragmentArgumentDelegate<String>()
    private lateinit var binding: ImFragmentCallHistoryCategoryBinding
    /**
     * Created lazily on first use. Its load-more listener requests the next page, because
     * loadCallHistories defaults refresh to false.
     */
    private val callHistoryAdapter by lazy {
        CallHistoryAdapter().apply {
            loadMoreModule.setOnLoadMoreListener {
                loadCallHistories()
            }
        }
    }

    /**
     * Scoped to the parent fragment, so sibling category fragments share one view model and each
     * observes only its own LiveData. requireParentFragment throws if this fragment has no parent.
     */
    private val callHistoryViewModel by viewModels<CallHistoryViewModel>(::requireParentFragment)
    /**
     * Caches statuses by login across refreshes. A newer status for the same login overwrites the
     * old one, and no entry is ever removed.
     */
    private var userStateMap = hashMapOf<String, UserStatus>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.im_fragment_call_history_category,
            null,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.adapter = callHistoryAdapter
        // Status refresh runs only while the list is at rest: idle starts it, and dragging or
        // settling pauses it.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        startRefresh()
                    }
                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        pauseRefresh()
                    }
                }
            }
        })
        // The position indexes adapter data directly, so it must match the current list.
        callHistoryAdapter.setOnItemChildClickListener { _, v, position ->
            when (v.id) {
                R.id.avatar -> {
                    onClickAvatar(callHistoryAdapter.data[position])
                }
                R.id.gotoCall -> {
                    onGotoMatch(callHistoryAdapter.data[position])
                }
            }
        }

        // Each category binds to its own LiveData in the shared view model.
        when (category) {
            CATEGORY_MISSED -> checkLiveData(callHistoryViewModel.missedCallLiveData)
            CATEGORY_ALL -> checkLiveData(callHistoryViewModel.callHistoryLiveData)
            CATEGORY_MATCHES -> checkLiveData(callHistoryViewModel.matchedCallLiveData)
        }
        // The first load passes refresh = true, so it fetches from the start rather than the next
        // page.
        loadCallHistories(true)
        initListener()
    }

    /**
     * Every emission closes the pending load-more first. Non-empty data goes to setData, and a
     * short page ends paging: 20 items keep load-more open, while 7 or 0 items call
     * loadMoreEnd(true). An empty emission never reaches setData.
     */
    private fun checkLiveData(liveData: LiveData<Pair<UpdateType, List<CallHistory>>>) {
        liveData.observe(viewLifecycleOwner, Observer {
            callHistoryAdapter.loadMoreModule.loadMoreComplete()
            val data = it.second
            if (data.size > 0) {
                setData(it)
            }
            // fewer than a full page means there is nothing more to load
            if (data.size < 20) {
                callHistoryAdapter.loadMoreModule.loadMoreEnd(true)
            }
        })
    }

    private fun initListener() {
        // After a call ends, the first page is reloaded 100 ms later on the main thread, tied to
        // this fragment's lifecycle.
        EventBus.getDefault().subscribe(VideoCallEndEvent::class.java, lifecycle) {
            launchOnMain(lifecycleOwner = this@CallHistoryCategoryFragment, delay = 100) { loadCallHistories(true) }
        }
    }

    /**
     * Maps the category to the view model's type code: missed 0, all -1, matches 1, and anything
     * else -1.
     */
    fun loadCallHistories(refresh: Boolean = false) {
        callHistoryViewModel.getCallHistories(
            refresh, when (category) {
                CATEGORY_MISSED -> 0
                CATEGORY_ALL -> -1
                CATEGORY_MATCHES -> 1
                else -> -1
            }
        )
    }

    private fun onClickAvatar(callHistory: CallHistory) {
        callHistory.otherUser?.login?.let {
            context?.let { ctx ->
                val bundle = Bundle()
                // The "source" value 17 travels in the bundle to the user detail screen.
                bundle.putInt("source", 17)
                ctx.navigateToUserDetail(it, null, null, bundle, null)
            }
        }
    }

    private fun onGotoMatch(callHistory: CallHistory) {
        callHistory.otherUser?.login?.let {
            // The recharge source is set before the call starts, so it is already in place when
            // the call begins.
            RechargeStatisticalUtils.setSource(RechargeStatisticalUtils.RechargeSource.SOURCE_CALL_HISTORY_CALL.source)
            VideoCallController.startCall(
                requireActivity(),
                it,
                PackedIntUtils.pack(4, 7)
            )
        }
    }

    /**
     * Only non-empty lists arrive from the observer, so this normally hides the empty view.
     */
    private fun setData(result: Pair<UpdateType, List<CallHistory>>) {
        if (result.second.isEmpty()) {
            binding.emptyLayout.emptyView.visibility = View.VISIBLE
            return
        } else {
            binding.emptyLayout.emptyView.visibility = View.GONE
        }

        // ADD appends a page to the existing rows. Any other update type replaces the whole list.
        if (result.first == UpdateType.ADD) {
            callHistoryAdapter.addData(result.second)
        } else {
            callHistoryAdapter.setList(result.second)
        }
        if (callHistoryAdapter.data.isEmpty().not()) {
            // Statuses for the new rows are refreshed 50 ms later, giving the list time to lay out
            // before visible positions are read.
            launchOnMain(lifecycleOwner = this, delay = 50) {
                startRefresh()
            }
        }
    }

    override fun getUserIds(): List<String> {
        val userList = arrayListOf<String>()
        // Collects logins of rows that are even partly on screen. Both ends come from the
        // "visible" finders, despite the variable names.
        val layoutManager = binding.recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val firstCompletelyVisibleItemPosition =
                layoutManager.findFirstVisibleItemPosition()
            val lastCompletelyVisibleItemPosition =
                layoutManager.findLastVisibleItemPosition()
            if (firstCompletelyVisibleItemPosition <= lastCompletelyVisibleItemPosition) {
                for (position in firstCompletelyVisibleItemPosition..lastCompletelyVisibleItemPosition) {
                    // With no items, both positions can be -1. In that case the loop runs only
                    // over -1, which this check skips, so the result is an empty list.
                    if (position >= 0 && callHistoryAdapter.data.size > position) {
                        callHistoryAdapter.getItem(position).otherUser?.login?.let {
                            userList.add(it)
                        }
                    }
                }
            }
        }
        return userList
    }

    /**
     * Merges the new statuses into the cache, skipping entries with a null or empty login. Then
     * every row whose login has a cached status gets that status and a partial rebind via the
     * "PAY_LOAD_STATUS" payload.
     */
    override fun refreshUserStatus(list: List<UserStatus>) {
        list.forEach { item ->
            item.login?.takeIf {
                it.isNullOrEmpty().not()
            }?.let {
                userStateMap[it] = item
            }
        }
        callHistoryAdapter.data.forEachIndexed { index, callHistory ->
            val login = callHistory.otherUser?.login.orEmpty()
            userStateMap[login]?.run {
                callHistory.otherUserState = this
                callHistoryAdapter.notifyItemChanged(index, "PAY_LOAD_STATUS")
            }
        }
    }
}
