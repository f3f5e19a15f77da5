/*
 * Hosts the app's main screen: a ViewPager with four tab fragments, plus the event wiring that
 * drives startup loading, login changes and deep-link handling. onCreate inflates the binding
 * first, then builds the pager, subscribes to bus events and, when logged in, loads config, user
 * info and gold. Config and IM-login events add the pinned system conversations, and the first
 * user-info emission per session runs jumpNavigate. jumpNavigate consumes intent extras or the
 * Adjust attribution and removes them, so each link opens once. Keyed events from receivedEvent
 * handle logout and login, and logout resets the first-load flag.
 */
package com.norvarix.premlive.ui.main

import config.FeatureConfigHolder
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.Checkable
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import click.ClickThrottle
import com.norvarix.premlive.App
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.business.GuidCallPayReportHelper
import com.norvarix.premlive.base.business.HeartbeatHelper
import com.norvarix.premlive.base.config.ChatRewardHelper
import com.norvarix.premlive.base.config.RefreshIntervalConfig
import com.norvarix.premlive.base.data.event.GotBaseConfig
import com.norvarix.premlive.base.data.event.NeedRefreshMyInfoEvent
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.eventbus.FirstGotUserInfoEvent
import com.norvarix.premlive.base.eventbus.GotoRandomMatchEvent
import com.norvarix.premlive.base.eventbus.MessageUnreadCountEvent
import com.norvarix.premlive.base.eventbus.RCLoginSuccessEvent
import com.norvarix.premlive.base.eventbus.TabSwitchOpt
import com.norvarix.premlive.base.helper.RechargeConfigHelper
import com.norvarix.premlive.base.helper.RechargeHelper
import com.norvarix.premlive.base.helper.event.AdjustHelper
import com.norvarix.premlive.base.pay.GoogleBillingClient
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.navigateByPath
import com.norvarix.premlive.base.utils.IdentifierHelper
import com.norvarix.premlive.base.utils.DisplayUtils as ResourceUtils
import com.norvarix.premlive.base.utils.RouterUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.runOnMain as launchDelayed
import com.norvarix.premlive.base.utils.ktx.launchOnMain
import com.norvarix.premlive.base.viewModel.userModel.GoldNumbsViewModel
import com.norvarix.premlive.business.FirstRechargeHelper
import com.norvarix.premlive.business.PingReportHelper
import com.norvarix.premlive.business.priority.PriorityDialogManager
import com.norvarix.premlive.data.model.UriExt
import com.norvarix.premlive.helper.LogoutHelper
import com.norvarix.premlive.helper.TimeZoneHelper
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.im.helper.ChatSendMessageHelper as ImConversationHelper
import com.norvarix.premlive.im.main.ImMainFragment
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import com.norvarix.premlive.im.viewmodel.PinTopEvent
import com.norvarix.premlive.ui.explore.ExploreFragment
import com.norvarix.premlive.ui.home.HomeFragment
import com.norvarix.premlive.ui.login.LoginActivity
import com.norvarix.premlive.user.ui.MyFragment
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import com.norvarix.premlive.utils.FragmentUtils
import com.norvarix.premlive.video.GlobalCallManager
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.ActivityMainBinding
import app.data.model.KeyedValue
import rxkit.LifecycleScopes as AutoDisposeHelper
import rxbus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import logging.LogUtils
import logging.MmkvStore
import com.norvarix.premlive.im.main.ImMainFragment.MainPagerAdapter
import app.stats.EventTracker

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    /**
     * Created lazily with NewInstanceFactory and scoped to this activity, so the first access
     * builds it and later calls get the same instance.
     */
    private val viewModel: MainViewModel by lazy {
        ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[MainViewModel::class.java]
    }
    /**
     * Obtained through applicationViewModel on first access; lazy keeps one reference for this
     * activity's lifetime.
     */
    private val userUpDataInfoViewModel : UserUpDataInfoViewModel by lazy {  applicationViewModel(UserUpDataInfoViewModel::class.java) }
    private val goldNumbsViewModel : GoldNumbsViewModel by lazy {  applicationViewModel(GoldNumbsViewModel::class.java) }
    private val dbOldDataViewModel by viewModels<DBOldDataViewModel>()
    /**
     * Stays true until the first myUserInfoLiveData emission has been handled; the "logout" event
     * sets it back to true, so the next login repeats the first-load navigation.
     */
    private var isFirstLoadUserInfo = true // 是否app 启动刚初始化userinfo
    override val navBarColor get() = ResourceUtils.getColor(R.color.rankDark900)

    lateinit var binding : ActivityMainBinding

    /**
     * Pins every configured message account once per login. It needs a connected IM client and a
     * non-empty messageAccount list, and it is called from both GotBaseConfig and
     * RCLoginSuccessEvent because either may arrive first. The flag key embeds the login, so login
     * "123" gives "KEY_HAS_SEND_SYSTEM_USER_ITEM_123".
     */
    private fun checkToAddSystemUserItem() {
        if (RCSDKHelper.isConnected().not()) return
        val controller = UserController

        if (controller.getBaseConfig().messageAccount.isEmpty())  return
        val key = String.format(KEY_HAS_SEND_SYSTEM_USER_ITEM, controller.getLogin())

         // 缓存是否本地已推送过置顶
        if (MmkvStore.getBooleanOrFalse(key)) {
            return
        }

        controller.getBaseConfig().messageAccount.forEach { account ->
            ImConversationHelper.insertLocalTips("", "", account)

            // 同步远端置顶
            RongCoreClient.getInstance().setConversationToTop(
                Conversation.ConversationType.PRIVATE, account, true, false, object :
                    IRongCoreCallback.ResultCallback<Boolean>() {
                    // Posting PinTopEvent lets listeners reload the conversation list after the
                    // remote pin succeeds.
                    override fun onSuccess(upload: Boolean?) {
                        EventBus.getInstance().post(PinTopEvent())
                    }

                    override fun onError(e: IRongCoreEnum.CoreErrorCode?) {

                    }
                });
        }

        // The flag is written right after the calls are issued, without waiting for their
        // callbacks, so later config or login events skip this whole block.
        MmkvStore.putBoolean2(key, true)

    }

    /**
     * Yields 1 for a visitor, 2 when LogoutHelper reports cleared user data, and 3 otherwise; only
     * loginSuccess passes it to reportHomeVisit.
     */
    val userType: Int
        get() {
            // Order matters: a visitor is always 1 even on a first login.
            return when {
                FeatureConfigHolder.getInstance().isVisitor() -> 1
                LogoutHelper.isUserDataCleared() -> 2
                else -> 3
            }
        }

    /**
     * Shows the first-recharge entrance only when the pager is not on index 1 (explore), recharge
     * is enabled and the default list has at least one item. Page changes and "got_shop_config"
     * call it again.
     */
    private fun checkToShowFirstRechargeEntrance() {
        val config = RechargeHelper
        if (binding.viewPager.currentItem != 1 && config.enabled && config.defaultRechargeList?.any() == true) {
            binding.rootLayout.visibility = View.VISIBLE
            binding.tvDiscount.setText(config.getMaxDiscountLabel())
            val entrance = binding.rootLayout
            entrance.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                // 800ms 内的重复点击忽略
                if (currentTimeMillis - ClickThrottle.getLastClickTime(entrance) > 800L || entrance is Checkable) {
                    ClickThrottle.setLastClickTime(entrance, currentTimeMillis)
                    // Any Throwable from opening the dialog is logged under "singleClick" and not
                    // rethrown, so the click listener cannot crash the activity.
                    try {
                        FirstRechargeHelper.forceShowFirstRecharge(this, 0)
                    } catch (e: Throwable) {
                        LogUtils.logThrowable("singleClick", e, false)
                    }
                }
            }
        } else {
            binding.rootLayout.visibility = View.GONE
        }
    }

    /**
     * Returns the HomeFragment already held by supportFragmentManager, or null when none is
     * attached yet.
     */
    private fun findHomeFragment(): HomeFragment? {
        return FragmentUtils.findFragment(supportFragmentManager, HomeFragment::class.java) as HomeFragment?
    }

    /**
     * Reuses an existing HomeFragment when found, so the pager does not get a second copy after
     * the activity is recreated.
     */
    private fun getHomeFragment() : HomeFragment {
        return findHomeFragment() ?: HomeFragment()
    }

    /**
     * Remote loads run only for a logged-in user. Old-database cleanup runs every time. Called
     * from onCreate and again after loginSuccess.
     */
    private fun initData() {
        if (FeatureConfigHolder.getInstance().isLoggedIn()) {
            // 初始化 Im 用户信息
            viewModel.loadBaseConfig()

            // 初始化用户信息
            userUpDataInfoViewModel.refreshFans()

            // 获取金币
            goldNumbsViewModel.loadGoldNumbs()

            RefreshIntervalConfig.fetchInterval()
        }
        // 处理遗留数据
        dbOldDataViewModel.cleanOutDateDB()
    }

    @SuppressLint("CheckResult")
    private fun initObserver(){
        // On the first emission this either opens the init-user page or runs jumpNavigate, then
        // announces FirstGotUserInfoEvent. Later emissions only update the under-age tab state,
        // and visitors skip that too.
        userUpDataInfoViewModel.myUserInfoLiveData.observe(this, success = {
            if (isFirstLoadUserInfo) {
                // 刚启动app 1）先跳转新手引导/首页 2）后处理PUSH/adjust逻辑
                if (UserController.getUserInfo().needInitInfo()) {
                    "/app/activity/init/user".navigateByPath()
                } else {
                    jumpNavigate()
                }

                EventBus.getInstance().post(FirstGotUserInfoEvent(it.login))
            }
            isFirstLoadUserInfo = false

            if (it.isVisitor) return@observe
            binding.tabLayout.setUnderAge(it.basicInfo.isUnder18Age)
        })

        userUpDataInfoViewModel.upDataInfoLiveData.observe(this, success = {
            binding.tabLayout.setUnderAge(it.data.basicInfo.isUnder18Age)
        })

        EventBus.getInstance()
            .observe(MessageUnreadCountEvent::class.java, lifecycle) { event ->
                launchOnMain(this) {
                    // Unread excludes storageCount. With count 7 and storageCount 2, the dot shows
                    // "5". A result of 0 or less hides the dot, but the value is still stored
                    // under a per-login key and passed to IMStatisticalUtils.
                    val currentUnreadCount = event.count - event.storageCount
                    val hasUnread = currentUnreadCount > 0
                    binding.tabLayout.setMessageDot(hasUnread, currentUnreadCount.toString())
                    MmkvStore.putInt2(
                        String.format(
                            "key_message_unread_count_%s",
                            UserController.getLogin()
                        ),
                        currentUnreadCount
                    )
                    IMStatisticalUtils.setUnreadInitCount(currentUnreadCount)
                }
            }

        //刷新用户信息事件
        EventBus.getInstance()
            .observe(NeedRefreshMyInfoEvent::class.java, lifecycle) {
                // Refresh requests that arrive while logged out are dropped.
                if (FeatureConfigHolder.getInstance().isLoggedIn()) {
                    userUpDataInfoViewModel.refreshFans()
                }
            }

        //配置拉取成功后刷新
        EventBus.getInstance()
            .observe(GotBaseConfig::class.java, lifecycle) {
                // Config now carries the message accounts, so pinning is tried again here before
                // heartbeat, first-recharge, dialog plugins and recharge config react to it.
                checkToAddSystemUserItem()
                // 配置拉取完会下message account 这里尝试再次添加置顶 发送心跳
                HeartbeatHelper.onGotBaseConfig()
                FirstRechargeHelper.initialize()
                PriorityDialogManager.enqueuePlugins()
                RechargeConfigHelper.fetchConfig()
            }

        // IM 登录成功事件
        EventBus.getInstance().observe(RCLoginSuccessEvent::class.java, lifecycle) {
            // Covers the case where IM connects after the config has arrived.
            checkToAddSystemUserItem()
        }

        // 随机聊天入口
        EventBus.getInstance()
            .observe(GotoRandomMatchEvent::class.java, lifecycle) {
                // Switches to the home tab before starting the match. If no HomeFragment is
                // attached, the tab still changes but no match starts.
                binding.viewPager.setCurrentItem(HOME_PAGE_POSITION, true)
                findHomeFragment()?.onClickRandomMatch(it.source)
            }

        // 支付成功事件
        EventBus.getInstance().observe(PaySuccessEvent::class.java, lifecycle) {
            // Gold reloads immediately, while recharge config is fetched again 1500 ms later.
            goldNumbsViewModel.loadGoldNumbs()
            launchDelayed(1500) {
                RechargeConfigHelper.fetchConfig()
            }

        }

        // 按请求切换 tab
        RechargeHelper.tabSwitchSubject
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDisposeHelper.autoDisposable(lifecycle))
            .subscribe { opt: TabSwitchOpt ->
                if (opt.toIndex >= 0) {
                    // Negative toIndex values never reach here. Emissions are handled on the main
                    // thread and disposed with the activity lifecycle.
                    binding.viewPager.setCurrentItem(opt.toIndex, true)
                }
            }

    }

    private fun initView(){
        // The add order fixes tab positions: 0 home (HOME_PAGE_POSITION), 1 explore, 2 IM, 3 my.
        // checkToShowFirstRechargeEntrance depends on explore being index 1.
        val fragments = arrayListOf<Fragment>()
        val homeFragment = getHomeFragment()
        val exploreFragment = FragmentUtils.findFragment(
            supportFragmentManager, ExploreFragment::class.java
        ) as ExploreFragment? ?: ExploreFragment()
        val mainImFragment =
            FragmentUtils.findFragment(supportFragmentManager, ImMainFragment::class.java) as ImMainFragment?
                ?: ImMainFragment()
        val myFragment = FragmentUtils.findFragment(
            supportFragmentManager, MyFragment::class.java
        ) as MyFragment? ?: MyFragment()

        fragments.add(homeFragment)
        fragments.add(exploreFragment)
        fragments.add(mainImFragment)
        fragments.add(myFragment)

        // With four pages the limit is 3, so no tab fragment is destroyed when swiping between
        // tabs.
        binding.viewPager.offscreenPageLimit = fragments.size - 1
        binding.viewPager.adapter = MainPagerAdapter(fragments, supportFragmentManager)
        binding.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Each selected page re-checks the entrance so it hides on explore and reappears
            // elsewhere.
            override fun onPageSelected(position: Int) {
                checkToShowFirstRechargeEntrance()
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Lets MyFragment send the user back to the home tab with an animated switch.
        myFragment.onStatHomePageListener = {
            binding.viewPager.setCurrentItem(HOME_PAGE_POSITION, true)
        }
    }

    /**
     * Back does not finish the activity. The task moves behind others and the tabs keep their
     * state.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initView and initObserver, which both read the lateinit
        // binding and would throw otherwise.
        binding = DataBindingUtil.setContentView(this, R.layout.app_activity_main)
        initView()
        initObserver()
        initData()
        RCSDKHelper.init(BaseApplication.getInstance())
        /** 监测ping地址质量 */
        PingReportHelper.reschedule()

        // Attached here and released in onDestroy, pairing the dialog manager's lifetime with this
        // activity.
        PriorityDialogManager.attachActivity(this)
        IdentifierHelper.reset()
    }

    override fun onDestroy() {
        super.onDestroy()
        PriorityDialogManager.destroyPlugins()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes jumpNavigate read the extras of the new intent instead of the launching
        // one.
        setIntent(intent)
        jumpNavigate()
    }
    override fun onPause() {
        super.onPause()
        FirstRechargeHelper.suspendPopup()
    }
    override fun onResume() {
        super.onResume()
        // A logged-out resume redirects to login. The logged-in branch binds calls, resumes popups
        // and retries pending Google Play charges.
        if (!FeatureConfigHolder.getInstance().isLoggedIn()) {
            toLogin()
        } else {
            ChatRewardHelper.loadRepository()
            // Call Process
            GlobalCallManager.bindActivity(this)
            FirstRechargeHelper.resumePopupSchedule()
            GoogleBillingClient.instance.retryCharge()
        }

        BaseApplication.getInstance().notifyResume()
        BaseApplication.getInstance().checkPending()
        FirstRechargeHelper.resumePopupSchedule()
        GuidCallPayReportHelper.onActivityResumed(this)
        PriorityDialogManager.resumePlugins()
    }

    /**
     * 未登录，拉起登录
     */
    private fun toLogin(){
        // Returns when logged in. It also skips navigation when there is no top activity or the
        // top one is already LoginActivity, so login is not stacked twice.
        if (FeatureConfigHolder.getInstance().isLoggedIn()) return

        val context = App.instance.topActivity
        if (context != null && context.javaClass != LoginActivity::class.java) {
            // 跳转登录
            "/app/activity/login".navigateByPath()
        }
    }

    /**
     * push or adjust
     */
    private fun jumpNavigate() {
        // Nothing is consumed without an intent or while logged out, so the extras stay for a
        // later call after login.
        if (null == intent) {
            return
        }
        if (!FeatureConfigHolder.getInstance().isLoggedIn()) {
            return
        }

        // A "url" extra wins. Only without it are "extra_key_data" or the Adjust attribution used,
        // and a non-null attribution replaces the parcel.
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            // Adjust统计，打开App弹窗跳转
            var bundle: Parcelable? = intent.getParcelableExtra("extra_key_data")
            val attributionUri = AdjustHelper.instance.attributionUri
            if (attributionUri != null) {
                bundle = UriExt(attributionUri, "")
            }

            if (bundle is UriExt) {
                val url = bundle.uri?.toString()
                // Opens after 100 ms and only if the activity has not finished. The extra and
                // attribution are cleared inside the callback in either case, so the link is not
                // replayed.
                UiUtils.runOnMainThreadDelayed({
                    if (!UiUtils.isActivityFinished(this)) {
                        if (!url.isNullOrEmpty()) {
                            AppController.openUrl(
                                this, url
                            )
                        }
                    }
                    intent.removeExtra("extra_key_data")
                    AdjustHelper.instance.attributionUri = null
                }, 100)

                // Only pushes marked "SERVER" report a click; missing id or title are sent as
                // empty strings.
                if (bundle.source == "SERVER") {
                    val pushId = bundle.pushId ?: ""
                    val pushTitle = bundle.pushTitle ?: ""
                    IMStatisticalUtils.reportPushClick(pushId, pushTitle)
                }
            }
        } else {
            AppController.openUrl(this, url)
            // Removing the extra keeps onNewIntent or later events from opening the same url
            // again.
            intent.removeExtra("url")
        }

        // Reached on every path past the early returns, whether or not a link was opened.
        viewModel.refreshConfig()

        reportRecallMark()
    }

    private fun reportRecallMark() {
        // The extra is removed before the check, so each recall mark is reported at most once.
        val recallMark = intent.getStringExtra("extra_key_recall_mark")
        intent.removeExtra("extra_key_recall_mark")
        if (!recallMark.isNullOrEmpty()) {
            viewModel.videoCardPushReport(recallMark)
        }
    }

    override fun receivedEvent(event: KeyedValue<*>) {
        super.receivedEvent(event)
        when (event.key) {
            "event_refresh_golden" -> {
                // Keyed events arrive through the base class. Unknown keys fall through the when
                // and are ignored.
                goldNumbsViewModel.loadGoldNumbs()
            }
            "event_complete_information" -> {
                jumpNavigate()
                userUpDataInfoViewModel.getMyUserInfo()
            }
            "EVENT_SHOW_RECHARGE_VIEW" -> {
                // Opens the chat screen with these fixed arguments 500 ms after the event.
                launchDelayed(500) {
                    AppController.openChat(this@MainActivity, 3, "", true)
                }
            }
            "got_shop_config" -> {
                checkToShowFirstRechargeEntrance()
            }
            "logout" -> {
                // Logout closes MyFragment's dialogs, opens login, returns to the home tab and
                // resets per-session state so the next login starts fresh.
                val myFragment = FragmentUtils.findFragment(
                    supportFragmentManager, MyFragment::class.java,
                ) as MyFragment?
                myFragment?.ageTipsDialog?.dismiss()
                myFragment?.selectBirthdayDialog?.dismiss()
                RouterUtils.navigate("/app/activity/login")
                binding.tabLayout.setCurrentTab(HOME_PAGE_POSITION)
                PriorityDialogManager.startPlugins()
                isFirstLoadUserInfo = true

                IdentifierHelper.reset() // 清理激励码样式数据
                IMStatisticalUtils.resetUnreadInitCount()
            }
            "loginSuccess" -> {
                // Visitors, or users past their first login, go straight to navigation and user
                // info; otherwise the init-user page is opened.
                if (FeatureConfigHolder.getInstance().currentUser.isVisitor || !LogoutHelper.isUserDataCleared()) {
                    // Visitors and users whose data is not cleared go straight to navigation and
                    // user info.
                    jumpNavigate()
                    userUpDataInfoViewModel.getMyUserInfo()
                } else {
                    "/app/activity/init/user".navigateByPath()
                }
                // Runs the logged-in loads that onCreate skipped when the user was logged out.
                initData()
                ChatRewardHelper.loadRepository()
                EventTracker.reportHomeVisit(userType)
                // Visitors keep the default tab state because their basicInfo is never read here.
                if (!FeatureConfigHolder.getInstance().currentUser.isVisitor) {
                    binding.tabLayout.setUnderAge(
                        FeatureConfigHolder.getInstance().currentUser.basicInfo.isUnder18Age
                    )
                }
                PriorityDialogManager.stopPlugins()

                IdentifierHelper.reset()
                App.instance.sendAdjustAttribution()
                // 发送时区长链
                TimeZoneHelper.sendTimeZone()
            }
        }
    }

    companion object {
        const val HOME_PAGE_POSITION: Int = 0
        /**
         * Formatted with the login id to give one pin flag per account.
         */
        const val KEY_HAS_SEND_SYSTEM_USER_ITEM = "KEY_HAS_SEND_SYSTEM_USER_ITEM_%s"
    }

    /**
     * Performs no range check; valid positions are 0 to 3 in the order built by initView.
     */
    fun switchToTab(position: Int) {
        binding.viewPager.setCurrentItem(position)
    }
}
