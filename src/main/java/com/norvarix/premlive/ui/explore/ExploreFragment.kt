/*
 * Shows a swipeable card stack of users, pages them in through ExploreHelper and
 * RecyclerLoadHelper, and turns swipes and icon taps into follows, chats and refreshes. Views are
 * built lazily: initContentView only inflates the binding and creates the helper, while initView,
 * which assigns manager and recyclerViewDelegate, runs from onFirstUserVisible. Every later
 * refresh, whether from the filter popup, the bus events or the view models, goes through
 * onRefresh, which clears paging and asks the helper for a first page using the current filter.
 * The card listener shares cardPosition with the rewind icon so that a tap acts on the card that
 * last appeared.
 */
package com.norvarix.premlive.ui.explore

import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.lifecycleScope
import app.binding2.FragmentHomeChatBinding
import app.data.model.KeyedValue
import app.data.model.KeyedValue as StringEvent
import com.norvarix.premlive.R
import com.norvarix.premlive.adapter.ExploreAdapter
import com.norvarix.premlive.base.business.GuidCallPayReportHelper
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.ScreenUtils as ScreenUtils2
import com.norvarix.premlive.base.view.recyclerview.LoadMoreView
import com.norvarix.premlive.base.view.recyclerview.RecyclerLoadHelper
import com.norvarix.premlive.base.viewModel.ResultLiveData2
import com.norvarix.premlive.data.model.home.HomeBean
import com.norvarix.premlive.helper.ExploreHelper
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.ui.home.BaseHomeFragment
import com.norvarix.premlive.user.ui.setting.susceptible.ContentYouSeeViewModel
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import chat.ChatNavigator
import click.singleClick
import paging.LoadListener as LoadListenerDefaults
import rxbus.EventBus

class ExploreFragment : BaseHomeFragment(), LoadListenerDefaults {

    lateinit var binding: FragmentHomeChatBinding

    private lateinit var helper: ExploreHelper

    /**
     * One adapter instance is shared by the helper (given in initContentView) and the load
     * delegate, so both see the same item list.
     */
    private val adapter = ExploreAdapter()

    lateinit var recyclerViewDelegate: RecyclerLoadHelper<HomeBean>

    lateinit var manager: CardStackLayoutManager

    /**
     * Updated by onCardAppeared; stays 0 until a card has appeared, so the rewind icon then uses
     * the first item.
     */
    var cardPosition = 0

    /**
     * Always passes true as the second argument to UserController.followUser.
     */
    fun followUser(targetId: String) {
        UserController.instance.followUser(targetId, true)
    }

    private fun initRecyclerView() {
        helper.attachScrollListener(binding.cardStackView)
        manager = CardStackLayoutManager(requireContext(), object : CardStackListener {
            override fun onCardDragging(direction: Direction?, ratio: Float) {}

            override fun onCardSwiped(direction: Direction?) {
                // A right swipe, by hand or by button, follows the user on the card that left
                if (direction == Direction.Right) {
                    // topPosition has already moved past the card that left, so the swiped card
                    // sits at topPosition - 1; for example, swiping the first card makes
                    // topPosition 1 and reads item 0. A missing user id is sent as an empty
                    // string.
                    val item = recyclerViewDelegate.data.getOrNull(manager.topPosition - 1) as? HomeBean
                    item?.let { followUser(it.getUserId() ?: "") }
                }
                // Load the next page once the last card has been swiped away
                if (manager.topPosition == adapter.itemCount - 1) {
                    // Only filterType is passed, unlike onRefresh, which also passes true first.
                    helper.loadData(filterType = FilterPopup.getSelectedModeIfSet())
                }
            }

            override fun onCardRewound() {}

            override fun onCardCanceled() {}

            override fun onCardAppeared(view: View?, position: Int) {
                cardPosition = position
            }

            override fun onCardDisappeared(view: View?, position: Int) {}
        })

        binding.cardStackView.setLayoutManager(manager)
        // The fragment itself is passed as the load listener, so the delegate calls back into
        // onLoadMore and onRefresh below.
        recyclerViewDelegate = RecyclerLoadHelper(
            binding.refreshLayout, binding.cardStackView, adapter, this
        )
        // Pages are requested in sizes of 10 items.
        recyclerViewDelegate.setLoadMoreView2(LoadMoreView())
            .setPageSize(10).build()

        // The listener receives the tapped item; the helper is called before the pay-report helper
        // starts.
        adapter.setListener {
            helper.sendTargetLogin(it)
            GuidCallPayReportHelper.start()
        }
        // Starts the first load as soon as the stack is wired up on first visit.
        recyclerViewDelegate.refresh()
    }

    private fun initView() {
        // Pushes the title below the status bar by setting its top margin to the status bar
        // height.
        val layoutParams = binding.titleText.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = ScreenUtils2.getStatusBarHeight(context)
        binding.titleText.layoutParams = layoutParams

        binding.dislikeIcon.singleClick {
            // The popup's callback reruns onRefresh, which reads the filter again through
            // FilterPopup.getSelectedModeIfSet.
            FilterPopup(it) { onRefresh() }.show()
        }

        binding.likeIcon.singleClick {
            val setting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(AccelerateInterpolator())
                .build()
            // The swipe direction is stored on the layout manager before swipe() is called, so the
            // animation uses the direction set on this tap; a left swipe never reaches the follow
            // branch in onCardSwiped.
            manager.setSwipeAnimationSetting(setting)
            binding.cardStackView.swipe()
        }

        binding.superLikeIcon.singleClick {
            // The follow happens in onCardSwiped once the card leaves to the right.
            val setting = SwipeAnimationSetting.Builder()
                .setDirection(Direction.Right)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(AccelerateInterpolator())
                .build()
            manager.setSwipeAnimationSetting(setting)
            binding.cardStackView.swipe()
        }

        binding.rewindIcon.singleClick {
            // If no item exists at cardPosition, the tap does nothing.
            val item = recyclerViewDelegate.data.getOrNull(cardPosition) as? HomeBean ?: return@singleClick
            ChatNavigator.instance.openChat(requireActivity(), item.getUserId()?:"", 0)
        }

        initRecyclerView()
    }

    /**
     * Runs before initView, so only the binding and helper exist here; manager and
     * recyclerViewDelegate are still unset.
     */
    override fun initContentView(): View {
        binding = createViewDataBinding(R.layout.app_fragment_home_chat)
        helper = ExploreHelper(this, adapter)
        return binding.root
    }

    override fun initObserver() {
        disposable.add(
            EventBus.getDefault()
                .subscribe(KeyedValue::class.java) { it: KeyedValue<*> ->
                    if (it.key == "loginSuccess") {
                        // recyclerViewDelegate is only assigned in initRecyclerView, which runs
                        // from onFirstUserVisible, so this guard comes before any refresh.
                        if (!isViewFirstVisit) return@subscribe
                        recyclerViewDelegate.refresh()
                    } else if (it.key == "logout") {
                        logout()
                    }
                })
        disposable.add(EventBus.getDefault().subscribe(StringEvent::class.java) {
            if (it.key.isNotEmpty()) {
                adapter.removeUser(it.key)
            }
        })

        // launchWhenStarted holds the refresh until the view lifecycle is at least STARTED, so
        // changes arriving in the background reload when the view returns.
        userUpDataInfoViewModel.upDataInfoLiveData.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                onRefresh()
            }
        }

        contentYouSeeViewModel.upFunctionLiveData.observe(viewLifecycleOwner) {
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                onRefresh()
            }
        }

    }

    override fun login() {
        super.login()
        // Same guard as onRefresh; the refresh is skipped when isViewFirstVisit is false.
        if (!isViewFirstVisit) return
        onRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is disposed here; the bus subscriptions are held in disposable.
        helper.dispose()
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        initView()
        val rcsdkHelper = RCSDKHelper.instance
        // Forces the messaging connection only when it is not already connected.
        if (!rcsdkHelper.isConnected()) {
            rcsdkHelper.forceConnect()
        }
    }

    override fun onLoadMore() {
        if (!isViewFirstVisit) return
        helper.loadData(filterType = FilterPopup.getSelectedModeIfSet())
    }

    override fun onRefresh() {
        if (!isViewFirstVisit) return
        // Paging is reset before loading, and true is passed so the helper loads a first page with
        // the current filter.
        recyclerViewDelegate.resetPaging()
        helper.loadData(true, FilterPopup.getSelectedModeIfSet())
    }

    override fun onUserVisible() {
        super.onUserVisible()
        // Each time the fragment becomes visible, the helper refreshes user status without
        // reloading the list.
        helper.refreshUserStatus()
    }

    /**
     * Created lazily on first access, which happens in initObserver.
     */
    private val contentYouSeeViewModel by lazy {
        applicationViewModel(ContentYouSeeViewModel::class.java)
    }

    fun setFunctionView(isShow: Boolean) {
        // INVISIBLE keeps the card group's layout space, so the surrounding layout does not shift
        // when it is hidden.
        binding.cardGroup.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    private val userUpDataInfoViewModel by lazy {
        applicationViewModel(UserUpDataInfoViewModel::class.java)
    }
}
