/*
 * Shows one paged ranking list of users, picked by category, in a swipe-to-refresh RecyclerView.
 * Each load passes the current page, the online-only flag and whether the category is this week to
 * the view model, and each result it publishes goes to a RecyclerLoadHelper. The first time the
 * fragment becomes visible it sets up the list, starts observing, then loads page 1; unhiding it
 * reloads and hiding it calls pauseRefresh. Separately, getUserIds reports the logins of rows on
 * screen, and refreshUserStatus caches the returned statuses by login and copies them into
 * matching rows.
 */
package com.norvarix.premlive.im.patron

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norvarix.premlive.base.config.BaseUserStatusRefreshFragment
import com.norvarix.premlive.base.data.response.UserStatus
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.view.recyclerview.LoadMoreView
import com.norvarix.premlive.base.view.recyclerview.RecyclerLoadHelper
import com.norvarix.premlive.im.R
import app.binding4.RecyclerRefreshBinding
import app.recycler.BottomSpaceDecoration
import paging.LoadListener

/**
 * 顶级粉丝 "本周" 和 "上周" 两个 tab 列表共用的 Fragment
 * category: this_week 代表 "本周"，last_week 代表 "上周"
 */
class MiraRexListFragment : BaseUserStatusRefreshFragment(), LoadListener {
    companion object {
        const val TAG = "MiraRexListFragment"

        const val CATEGORY_THIS_WEEK = "this_week"

        const val CATEGORY_LAST_WEEK = "last_week"

        /**
         * Any category other than CATEGORY_THIS_WEEK, CATEGORY_LAST_WEEK included, sends false as
         * the this-week flag on every load.
         */
        fun newInstance(category: String, isOnlineBtnChecked: Boolean): MiraRexListFragment{
            val miraRexListFragment = MiraRexListFragment()
            miraRexListFragment.category = category
            miraRexListFragment.isOnlineBtnChecked = isOnlineBtnChecked
            return miraRexListFragment
        }
    }

    private lateinit var binding: RecyclerRefreshBinding

    var category: String by FragmentArgumentDelegate()

    /**
     * "只显示在线" 标签是否被勾选
     */
    var isOnlineBtnChecked: Boolean by FragmentArgumentDelegate()

    private val miraRexAdapter: MiraRexRankAdapter by lazy {
        MiraRexRankAdapter(requireActivity())
    }

    private val miraRexViewModel: MiraRexViewModel by lazy {
        ViewModelProvider(this).get(MiraRexViewModel::class.java)
    }

    /**
     * Reads binding on first use, so it must not be touched before onCreateView; the first use
     * comes from onRefresh inside onFirstUserVisible.
     */
    private val recyclerViewDelegate by lazy {
        val refreshLayout = binding.swipeRefreshLayout
        val recyclerView = binding.recyclerView
        val adapter = miraRexAdapter
        val loadListener = this
        RecyclerLoadHelper(refreshLayout,recyclerView,adapter,loadListener).apply {
            setLoadMoreView2(LoadMoreView())
                .setPageSize(10)
                .build()
        }
    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.im_fragment_top_fans_list,
            null,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * initObserver must run before onRefresh so the first page's result has an observer to receive
     * it.
     */
    override fun onFirstUserVisible() {
        initView()
        initObserver()
        onRefresh()
    }

    override fun onUserVisible() {
    }

    override fun onUserInvisible() {

    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden){
            pauseRefresh()
        }else{
            onRefresh()
        }
    }

    private fun initObserver() {
        // With page size 10, a page of 7 rows gives 10 > 7, so it is treated as the last page,
        // while exactly 10 rows leaves paging open. startRefresh is called only once the adapter
        // holds rows.
        miraRexViewModel.miraRex.observe(this) {
            // A page shorter than the helper's page size is the last one.
            recyclerViewDelegate.handleList(it, recyclerViewDelegate.pageSize > it.size)

            if (miraRexAdapter.data.isNotEmpty()){
                startRefresh()
            }
        }
    }

    private fun initView() {
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(BottomSpaceDecoration(40.dpToPxInt()))
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // startRefresh runs only when scrolling stops, and any drag or fling calls
                    // pauseRefresh.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE){
                        startRefresh()
                    }else{
                        pauseRefresh()
                    }
                }
            })
        }

        miraRexAdapter.run {
            setOnItemChildClickListener { _, view, position ->
            }
        }
    }

    /**
     * 分页加载更多
     */
    override fun onLoadMore() {
        pauseRefresh()
        // nextPage must run before page is read, or the previous page would be requested again.
        recyclerViewDelegate.nextPage()
        miraRexViewModel.loadMiraRex(recyclerViewDelegate.page,
            isOnlineBtnChecked,
            category == CATEGORY_THIS_WEEK)
    }

    override fun onRefresh() {
        pauseRefresh()
        // Paging is reset and the page set to 1 so a refresh always asks for the first page.
        recyclerViewDelegate.resetPaging()
        recyclerViewDelegate.setPage(1)
        miraRexViewModel.loadMiraRex(recyclerViewDelegate.page,
            isOnlineBtnChecked,
            category == CATEGORY_THIS_WEEK)
    }

    /**
     * 改变 "只显示在线" 标签的选中状态并重新加载列表
     * @param checked Boolean
     */
    fun onlineButtonClick(checked: Boolean) {
        isOnlineBtnChecked = checked
        onRefresh()
    }

    /**
     * Keyed by login; entries persist across reloads, and a later status for the same login
     * overwrites the earlier one.
     */
    private val userStateMap: HashMap<String, UserStatus> = hashMapOf()

    override fun getUserIds(): List<String> {
        val userIds = arrayListOf<String>()
        // This also returns an empty list before initView has set a layout manager.
        if (binding.recyclerView.layoutManager !is LinearLayoutManager){
            return userIds
        }

        val linearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        val startPosition = linearLayoutManager.findFirstVisibleItemPosition()
        val endPosition = linearLayoutManager.findLastVisibleItemPosition()

        // When nothing is visible both positions are -1 and the bounds check skips it. With
        // positions 3..7 and 5 rows, only rows 3 and 4 are read.
        for (index in startPosition..endPosition){
            if (miraRexAdapter.data.size > index && index >= 0){
                val userId = miraRexAdapter.getItem(index).login
                if (userId != null) {
                    userIds.add(userId)
                }
            }
        }
        return userIds
    }

    override fun refreshUserStatus(list: List<UserStatus>) {
        list.forEach {
            if (!it.login.isNullOrEmpty()) {
                userStateMap[it.login!!] = it
            }
        }

        miraRexAdapter.data.forEachIndexed { index, model ->
            val userId = model.login ?: ""
            userStateMap[userId]?.let {
                model.userStatus = it.userStatus
                // Every row with a cached status is notified, even one absent from this call's
                // list, using a payload so only the status part is rebound.
                miraRexAdapter.notifyItemChanged(index, "PAY_LOAD_STATUS")
            }
        }
    }
}
