/*
 * Runs the home screen: a two-page pager (call-for-you and following tabs), a bottom random-match
 * bar with free-times or cost text, and a punishment countdown panel. initContentView inflates the
 * binding and creates both helpers; the views, clicks and pager are wired later, in
 * onFirstUserVisible. Event-bus subscriptions in initObserver reload video-call card counts
 * through the activity-scoped UserBackPackCountModel, whose LiveData stores the free-card count
 * and updates the bar's labels. Random-match config reaches refreshUserLayout through a callback
 * registered under this class's simple name, which onDestroy removes along with cancelling
 * mainScope and releasing both helpers.
 */
package com.norvarix.premlive.ui.home

import android.Manifest
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.binding2.HomeFragmentBinding
import app.data.model.KeyedValue
import app.ui.profile.TabItem
import app.ui.profile.TabPagerAdapter
import app.ui.profile.TabSwitcher
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.business.GuidCallPayReportHelper
import com.norvarix.premlive.base.data.event.BalanceInsufficientEvent
import com.norvarix.premlive.base.data.event.GotBaseConfig
import com.norvarix.premlive.base.data.repository.RandomMatchConfig
import com.norvarix.premlive.base.eventbus.EndRandomMatchEvent
import com.norvarix.premlive.base.eventbus.RefreshCardEvent
import com.norvarix.premlive.base.eventbus.SignInSuccessEvent
import com.norvarix.premlive.base.eventbus.StartOrRecvCallEvent
import com.norvarix.premlive.base.eventbus.VideoCallEndEvent
import com.norvarix.premlive.base.helper.AssetsHelper
import com.norvarix.premlive.base.pay.PayMarker
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.fragment.BaseMainFragment
import com.norvarix.premlive.base.utils.ScreenUtils as ScreenUtils2
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.ktx.runOnMain
import com.norvarix.premlive.base.view.floatview.FloatViewManager
import com.norvarix.premlive.base.viewModel.signin.SignInViewModel
import com.norvarix.premlive.base.viewModel.userModel.UserBackPackCountModel
import com.norvarix.premlive.helper.HomePunishHelper
import com.norvarix.premlive.helper.LogoutHelper
import com.norvarix.premlive.helper.RandomMatchHelper
import com.norvarix.premlive.helper.toIntOrMinusOne
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.call.CallHelper
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.MmkvStore
import app.drawing.AssetFileHelper
import config.FeatureConfigHolder
import app.stats.EventTracker
import com.norvarix.premlive.base.utils.setVisible
import click.singleClick
import rxbus.EventBus
import callback.ResultCallback as DataCallback
import permission.NotificationPermissionHelper

class HomeFragment : BaseMainFragment() {
    
    /**
     * Assigned in initContentView; the backpack observer checks isInitialized before touching
     * views.
     */
    lateinit var binding: HomeFragmentBinding
    
    /**
     * Only used to delay the insufficient-balance dialog; cancelling it in onDestroy drops any
     * dialog still waiting.
     */
    private val mainScope = MainScope()
    /**
     * Both helpers are created in initContentView, so onPause, onResume and onDestroy assume that
     * has already run.
     */
    private lateinit var randomMatchHelper: HomeRandomMatchHelper
    private lateinit var punishHelper: HomePunishHelper

    /**
     * Scoped to the host activity, so other fragments of that activity share these card counts.
     */
    private val userBackPackCountModel by lazy {
        ViewModelProvider(requireActivity()).get(UserBackPackCountModel::class.java)
    }
    
    private val signInViewModel by lazy {
        BaseApplication.getInstance().createCacheManager().get(SignInViewModel::class.java)
    }
    /**
     * Registered while the fragment is being constructed, because registerForActivityResult must
     * be called before the fragment is created. It is launched only from startCallWaitingService.
     * If permission is granted, the top activity is shown; if it is denied, a long toast is shown.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ) { isGranted: Boolean ->
        if (isGranted) {
            AppController.showActivity(BaseApplication.getInstance().topActivity)
        } else {
            ToastUtils.showToastResWithDuration(R.string.app_chat_mate_service_not_allow, Toast.LENGTH_LONG)
        }
    }
    /**
     * Page index kept up to date by onPageSelected; the tab click handlers compare against it so
     * tapping the current tab does nothing.
     */
    var currentPosition = 0
    /**
     * The order matters: index 0 is the call-for-you tab and index 1 the following tab, matching
     * the indices passed to selectTab.
     */
    private val fragments = arrayListOf<Fragment>(CallForYouFragment(), HomeFollowFragment())
    val tabAnimationHelper = TabSwitcher()
    
    override fun onPause() {
        super.onPause()
        // The countdown is paused while the fragment is not in front and restarted in onResume.
        punishHelper.cancelCountDown()
    }

    override fun onResume() {
        super.onResume()
        punishHelper.resumeCountDown()
    }

    override fun initContentView(): View {
        binding = HomeFragmentBinding.inflate(layoutInflater)
        randomMatchHelper = HomeRandomMatchHelper(this)
        punishHelper = HomePunishHelper(requireContext(), binding.layoutPunish)
        RandomMatchHelper.setMatchListener(this)
        return binding.root
    }

    private fun initFragment() {
        val pagerAdapter = TabPagerAdapter(childFragmentManager, fragments)
        binding.homeViewPager.adapter = pagerAdapter
        binding.homeViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                // Any position other than 0 maps to tab 1, which matches the two pages held in
                // fragments.
                tabAnimationHelper.selectTab(if (position == 0) 0 else 1)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    private fun initTitleView() {
        // The cast requires clRoot's parent to be a FrameLayout; a top margin equal to the
        // status-bar height keeps the title below the status bar.
        val params = binding.clRoot.layoutParams as FrameLayout.LayoutParams
        params.topMargin = ScreenUtils2.getStatusBarHeight(context)
        binding.clRoot.setLayoutParams(params)
        
        val callForTabItem = TabItem(binding.callForTab)
        val followingTabItem = TabItem(binding.followingTab)
        // Tabs must be registered here before initView's click handlers call selectTab, so
        // onFirstUserVisible calls initTitleView first.
        tabAnimationHelper.setTabs(callForTabItem, followingTabItem)
    }
    
    private fun initView() {
        binding.callForTab.singleClick {
            if (currentPosition != 0) {
                // Jumps to the page without animation; onPageSelected then sets currentPosition to
                // 0.
                binding.homeViewPager.setCurrentItem(0, false)
                tabAnimationHelper.selectTab(0)
            }
        }
        binding.followingTab.singleClick {
            if (currentPosition != 1) {
                binding.homeViewPager.setCurrentItem(1, false)
                tabAnimationHelper.selectTab(1)
            }
        }
        binding.userBottomLayout.singleClick {
            onClickRandomMatch()
        }
        binding.imgSignIn.singleClick {
            AppController.loadConfig()
        }
        activity?.let {
            // Setting a loop count of 99999 keeps the match video replaying; the block is skipped
            // when the fragment has no activity.
            binding.randomMatchVap.setLoop(99999)
            binding.randomMatchVap.startPlay(
                File(
                    AssetFileHelper.getMp4Path(
                        it,
                        "random_video.mp4"
                    )
                )
            )
        }
        onRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        AssetsHelper.instance.disposables.clear()
        RandomMatchHelper.dispose()
        mainScope.cancel()
        randomMatchHelper.release()
        punishHelper.release()
        RandomMatchHelper.removeListener(HomeFragment::class.java.simpleName)
    }

    private fun logout() {
        closeRandomMatch()
        randomMatchHelper.reset()
        punishHelper.closePunish()
    }
    
    private fun needWaitActivity(): Boolean {
        return BaseApplication.getInstance().topActivity is PayMarker
    }
    
    /**
     * If the top activity is a BaseActivity that is finishing, this retries every 500 ms until a
     * live one is on top; any other kind of top activity drops the request. openChat waits until
     * that activity is resumed, and a null login is sent as an empty string.
     */
    fun showNotEnoughDialog(login: String?, source: Int) {
        val topActivity = BaseApplication.getInstance().topActivity
        CallHelper.log("display balance:$topActivity")
        if (topActivity is BaseActivity) {
            if (topActivity.isFinishing) {
                runOnMain(500) {
                    showNotEnoughDialog(login, source)
                }
            } else {
                topActivity.lifecycleScope.launchWhenResumed {
                    AppController.openChat(
                        topActivity,
                        source,
                        login ?: ""
                    )
                }
            }
        }
    }

    /**
     * The match starts before reporting, so a host other than MainActivity skips only the report.
     * Example: if the free-times label is visible, type 1 is reported, otherwise 2.
     */
    fun onClickRandomMatch(from: String = "") {
        randomMatchHelper.startMatch(from = from)
        // 用户类型
        val userType = (requireActivity() as? MainActivity)?.userType ?: return
        val isRandomRange = binding.tvFreeTimes.visibility == View.VISIBLE
        // 免费次数可见时为 1，否则为 2
        val type = if (isRandomRange) 1 else 2
        EventTracker.reportRandomMatchClick(userType, type)
    }
    
    private fun startRandomMatch(autoStart: Boolean = false, retry: Boolean = false) {
        // Nothing happens until the helper exists and RandomMatchHelper has a fetched config.
        if (::randomMatchHelper.isInitialized) {
            if (RandomMatchHelper.getConfig() == null) {
                return
            }
        } else {
            return
        }
        randomMatchHelper.requestMatch(this, autoStart, retry)
    }
    fun closeRandomMatch() {
        randomMatchHelper.resetState()
        randomMatchHelper.refreshMatchState(false)
        GlobalCallManager.cancelInviteOrMatch()
        FloatViewManager.hide()
    }
    /**
     * This reads a lateinit helper, so it must only be called after initContentView.
     */
    fun isRandomMatching() = randomMatchHelper.matching
        
    override fun initObserver() {
        disposable.add(EventBus.getDefault().subscribeEvent(KeyedValue::class.java) {
            // Events are dispatched by string key; keys that are not listed are ignored.
            when(it.key) {
                "loginSuccess" -> {
                    // 读取随机匹配相关配置
                    RandomMatchHelper.fetchConfig()
                    // Skips the card reload while a logout is in progress.
                    if (!LogoutHelper.isLoggingOut()) {
                        userBackPackCountModel.loadVideoCallCard()
                    }
                }
                "logout" -> {
                    // Global match state is reset first, then this fragment's match and punishment
                    // state, and then the login screen is opened.
                    RandomMatchHelper.reset()
                    logout()
                    AppController.startLogin(BaseApplication.getInstance().topActivity)
                }
                "EVENT_NEW_USER_CARD_DISMISS" -> {
                    userBackPackCountModel.loadVideoCallCard()
                }
            }
        })
        disposable.add(EventBus.getDefault().subscribeEvent(RefreshCardEvent::class.java) {
            userBackPackCountModel.loadVideoCallCard()
        })
        disposable.add(EventBus.getDefault().subscribeEvent(BalanceInsufficientEvent::class.java) {
            // While an invite or match is running, or a PayMarker activity is on top, the dialog
            // waits 500 ms once before showing.
            if (GlobalCallManager.isInviting() || GlobalCallManager.isMatching() || needWaitActivity()) {
                mainScope.launch {
                    delay(500)
                    showNotEnoughDialog(it.login, it.source)
                }
            } else {
                showNotEnoughDialog(it.login, it.source)
            }
        })
        EventBus.getDefault().observeEvent(GotBaseConfig::class.java, lifecycle) {
            RandomMatchHelper.notifyListeners()
        }
        
        // The first lambda shows the error message; the second handles a successful result. The
        // count is stored under a key made of the login plus "_free_card_num".
        userBackPackCountModel.backPackCountLiveData.observe(viewLifecycleOwner, { showToast(it.message) }) {
            MmkvStore.putInt2(
                String.format("%s_free_card_num", UserController.getLogin()),
                it.numb.toIntOrMinusOne()
            )
            GuidCallPayReportHelper.updateLastMsgCount(it.msgCardNum)
            GuidCallPayReportHelper.updateCountdown(it.numb.toIntOrMinusOne())
            if (!this::binding.isInitialized) return@observe
            // Labels change only while the bottom bar is visible. Example: isShow true shows
            // "free" text and hides the cost; isShow null or false hides it and shows the cost. A
            // null numb shows "0".
            if (binding.userBottomLayout.isVisible) {
                binding.tvFreeTimes.isVisible = it.isShow ?: false
                binding.tvFreeTimes.text = StringUtils.getString(R.string.base_free_format, it.numb ?: "0")
                binding.userRandomMatch.isVisible = it.isShow != true
            }
        }
        // Keyed by class simple name, so a later registration replaces this entry and onDestroy
        // removes the same one.
        RandomMatchHelper.getListeners()[HomeFragment::class.java.simpleName] = DataCallback {
            refreshUserLayout(it)
        }
        EventBus.getDefault().observeEvent(SignInSuccessEvent::class.java, lifecycle) {
            userBackPackCountModel.loadVideoCallCard()
        }
        EventBus.getDefault().observeEvent(StartOrRecvCallEvent::class.java, lifecycle) {
            // Cards are reloaded only when the event is not a call start.
            if (!it.start) {
                userBackPackCountModel.loadVideoCallCard()
            }
        }
        EventBus.getDefault().observeEvent(EndRandomMatchEvent::class.java, lifecycle) {
            userBackPackCountModel.loadVideoCallCard()
        }
        EventBus.getDefault().observeEvent(VideoCallEndEvent::class.java, lifecycle) {
            userBackPackCountModel.loadVideoCallCard()
        }
        signInViewModel.getSignInModel().observe(this) {
            // Hidden for female users or when the model hides the entrance; the `!!` requires a
            // non-null sign-in model.
            binding.imgSignIn.isVisible = !UserController.isFemale() && !it!!.hideEntrance()
        }
    }
    
    private fun onRefresh() {
        // Does nothing when not logged in; otherwise it pushes the current config to listeners and
        // then fetches a fresh one.
        if (FeatureConfigHolder.getFeatureConfig().isLogin.not()) {
            return
        }
        val randomMatchHelper = RandomMatchHelper
        randomMatchHelper.notifyListeners()
        randomMatchHelper.fetchConfig()
    }
    private fun refreshUserLayout(data: RandomMatchConfig? = null) {
        // With null data the bar is hidden and the punishment panel is left unchanged.
        val showUser = shouldShowUserLayout(data)
        if (showUser) {
            // The cost text is built from the cost amount and the display name of its unit.
            val cost = StringUtils.formatString(getString(R.string.app_home_random_match_coin), data!!.randomMatchCost, data.randomMatchCostUnitDisplayName)
            binding.userRandomMatch.text = cost
        }
        binding.userBottomLayout.setVisible(showUser)
        if (data != null) {
            punishHelper.startPunish(data.punishInfo)
        }
    }
    private fun shouldShowUserLayout(data: RandomMatchConfig?): Boolean {
        // The bar is shown only for a config that is not chat-mate and only while no float view is
        // active.
        return data != null && !data.isChatMate && !FloatViewManager.isActive
    }
    private fun shouldShowPlayWithLayout(data: RandomMatchConfig?): Boolean {
        // This is the opposite chat-mate condition, with the same float-view and null checks.
        return data != null && data.isChatMate && !FloatViewManager.isActive
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // Title setup runs first so the tabs exist before the clicks; initView's onRefresh can
        // fire listeners before the pager adapter is set.
        initTitleView()
        initView()
        initFragment()
        if (FeatureConfigHolder.getFeatureConfig().isLogin) {
            RandomMatchHelper.fetchConfig()
            userBackPackCountModel.loadVideoCallCard()
        }
    }

    private fun startCallWaitingService() {
        val notificationPermissionHelper = NotificationPermissionHelper
        // Below Android 13 no runtime notification permission is needed, so the activity is shown
        // directly.
        if (!notificationPermissionHelper.isAndroid13OrLater()) {
            AppController.showActivity(BaseApplication.getInstance().topActivity)
        } else if (notificationPermissionHelper.hasNotificationPermission(BaseApplication.getInstance())) {
            AppController.showActivity(BaseApplication.getInstance().topActivity)
        } else {
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }
}
