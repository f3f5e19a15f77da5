/*
 * Shows a two-column grid of home items that HomeCallHelper loads and RecyclerLoadHelper pages
 * through swipe-to-refresh and load-more. The layout, adapter and helper are created when the
 * content view is built. The recycler, its spacing and the paging delegate are only set up on the
 * first user-visible call, which also requests a reload. Bus events and view model updates all
 * feed into onRefresh, login or logout. A time-limited recharge banner is attached after the first
 * page of a visible cycle and detached on logout or destroy.
 */
package com.norvarix.premlive.ui.home

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding2.FragmentHomeCallBinding as AppFragmentHomeCallBinding
import app.data.model.KeyedValue
import com.norvarix.premlive.base.data.event.NeedRefreshUserInfoEvent as UserUpdateEvent
import app.recharge.HomeRechargeBanner
import app.recharge.TimeLimitRechargeManager
import com.norvarix.premlive.R
import com.norvarix.premlive.adapter.CallAdapter
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.utils.ktx.intDpToPx
import com.norvarix.premlive.base.utils.ktx.runOnMain
import com.norvarix.premlive.base.view.recyclerview.LoadMoreView
import com.norvarix.premlive.base.view.recyclerview.RecyclerLoadHelper
import com.norvarix.premlive.data.model.home.HomeBean
import com.norvarix.premlive.helper.HomeCallHelper
import com.norvarix.premlive.user.ui.setting.susceptible.ContentYouSeeViewModel
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import config.FeatureConfigHolder
import rxbus.EventBus

/**
 * Open so that a subclass can reuse the whole grid by overriding isFollowList and the login or
 * logout hooks.
 */
open class CallForYouFragment : BaseHomeFragment() {

    lateinit var binding: AppFragmentHomeCallBinding

    lateinit var adapter: CallAdapter

    private lateinit var helper: HomeCallHelper

    private val userUpDataInfoViewModel: UserUpDataInfoViewModel by lazy { applicationViewModel(UserUpDataInfoViewModel::class.java) }
    private val contentYouSeeViewModel: ContentYouSeeViewModel by lazy { applicationViewModel(ContentYouSeeViewModel::class.java) }
    /**
     * Stays true until the banner is attached for the current cycle; logout sets it back so that a
     * later first page can attach it again.
     */
    private var isFirstVisible = true
    private var homeRechargeHelper: HomeRechargeBanner? = null

    lateinit var recyclerViewDelegate: RecyclerLoadHelper<HomeBean>
    override fun initContentView(): View {
        binding = createViewDataBinding(R.layout.app_fragment_home_call)
        // Both the adapter and the helper take isFollowList(), so the value a subclass returns
        // fixes their mode for this view.
        adapter = CallAdapter(isFollowList())
        helper = HomeCallHelper(this, adapter, isFollowList())
        adapter.animationEnable = true
        return binding.root
    }

    override fun initObserver() {
        EventBus.getDefault().observe(UserUpdateEvent::class.java, lifecycle) { event ->
            val id = event.login
            if (id.isNotEmpty()) {
                adapter.updateUser(id)
            }
        }
        EventBus.getDefault().observe(PaySuccessEvent::class.java, lifecycle) {
            onRefresh()
        }
        // Registered with the view lifecycle, so this handler stops calling onRefresh, login and
        // logout once the view is gone.
        EventBus.getDefault().observe(KeyedValue::class.java, viewLifecycleOwner.lifecycle) { event ->
            when (event.key) {
                "EVENT_TO_REFRESH_MAIN" -> {
                    //刷新列表的
                    onRefresh()
                }

                "loginSuccess"->{
                    login()
                }

                "logout"->{
                    logout()
                }
            }
        }

        userUpDataInfoViewModel.upDataInfoLiveData.observe(viewLifecycleOwner) {
            // launchWhenResumed holds the refresh until the view lifecycle is resumed, so updates
            // that arrive in the background reload only once the page is showing again.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed { onRefresh() }
        }
        contentYouSeeViewModel.upFunctionLiveData.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed { onRefresh() }
        }
    }

    open fun isFollowList(): Boolean = false

    private fun initRecyclerView() {
        helper.attachScrollListener(binding.recyclerView)
        //gridCount=2
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.itemAnimator?.apply {
            addDuration = 300L
            moveDuration = 300L
            removeDuration = 300L
        }
        // Gives each column 6dp on its outer side: span 0 gets a left inset, any other span a
        // right one, and header rows get no offsets. Only the item at adapter.itemCount - 1 gets a
        // 40dp bottom gap; with 11 items, that is position 10.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val params = view.layoutParams as GridLayoutManager.LayoutParams
                val pos = params.bindingAdapterPosition
                val itemCount = adapter.itemCount
                if (pos < adapter.headerLayoutCount) return  //headerllayout
                if (params.spanIndex == 0) outRect.left = 6.intDpToPx() else outRect.right = 6.intDpToPx()

                if (pos == itemCount - 1) {
                    outRect.bottom = 40.intDpToPx()
                } else {
                    outRect.bottom = 0
                }
            }
        })
        // The delegate is given page size 10 and this fragment as its listener.
        val delegate = RecyclerLoadHelper<HomeBean>(binding.swipeRefresh, binding.recyclerView, adapter, this)
        delegate.setLoadMoreView2(LoadMoreView())
            .setPageSize(10)
            .build()
        recyclerViewDelegate = delegate

        recyclerViewDelegate.refresh()
    }

    private fun initView() {
        initRecyclerView()

    }

    override fun onFirstPageFinish() {
        // Runs at most once per visible cycle, and only while the time-limited recharge feature is
        // enabled; unlike the base version, it does not call super.
        if (!TimeLimitRechargeManager.isEnable() || !isFirstVisible) {
            return
        }
        homeRechargeHelper = HomeRechargeBanner(binding.recyclerView, adapter)
        // Attachment is deferred through runOnMain with a delay of 500.
        runOnMain(500) {
            homeRechargeHelper?.attach()
        }

        isFirstVisible = false
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The recycler and paging delegate are built only here, on the first visible call, and
        // then a full reload is requested.
        initView()
        onRefresh()
    }

    override fun login() {
        super.login()
        // Login triggers a refresh only when isViewFirstVisit is true; otherwise it just returns.
        if (!isViewFirstVisit) {
            return
        }
        onRefresh()
    }


    override fun logout() {
        super.logout()
        // Only if a banner was attached in this cycle is it detached and the flag reset, so the
        // next first page attaches a new one.
        if (!isFirstVisible) {
            isFirstVisible = true
            homeRechargeHelper?.detach()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        helper.dispose()
        homeRechargeHelper?.detach()
    }

    override fun onLoadMore() {

        if (!isViewFirstVisit) {
            return
        }

        helper.loadData()

    }

    override fun onRefresh() {
        // Until FeatureConfigHolder reports ready, the refresh is dropped rather than queued.
        if (!FeatureConfigHolder.getInstance().isReady()) {
            return
        }
        // Passing true sets this refresh apart from the plain loadData() call that onLoadMore
        // makes.
        helper.loadData(true)

    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Each visible call asks the helper to refresh user status without reloading the list.
        helper.refreshUserStatus()
    }

}
