/*
 * Shows the signed-in user's own profile page: account header, coin and card counts, a
 * first-recharge promotion, a daily sign-in entry and an under-18 birthday check. initContentView
 * inflates the binding, and onFirstUserVisible attaches the view models to it and wires the click
 * handlers. initObserver redraws parts of the page from LiveData and event-bus updates. onResume
 * reloads login-dependent data on every return to the page. Unread counts for system conversations
 * are synced only once the IM connection exists, either from the qualification observer or from
 * the delayed RC login event.
 */
package com.norvarix.premlive.user.ui

import app.stats.EventTracker
import android.content.Intent
import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.drawing.AssetFileHelper
import rxbus.EventBus
import chat.ChatNavigator
import click.singleClick
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.model.update.UpdateTypeEnum
import com.norvarix.premlive.base.data.model.user.QualificationInfo
import com.norvarix.premlive.base.data.model.user.SignInModel
import com.norvarix.premlive.base.eventbus.RCLoginSuccessEvent
import com.norvarix.premlive.base.eventbus.SignInSuccessEvent
import com.norvarix.premlive.base.helper.RechargeHelper
import com.norvarix.premlive.base.helper.SvgaPlayerHelper
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.fragment.BaseMainFragment
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.ScreenUtils as ScreenUtils2
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.getFragmentColor
import com.norvarix.premlive.base.utils.navigateByPath
import com.norvarix.premlive.base.utils.RouterUtils.navigateWithParams
import com.norvarix.premlive.base.view.dialog.CommonScrollSelectDialog
import com.norvarix.premlive.base.viewModel.signin.SignInViewModel
import com.norvarix.premlive.base.viewModel.userModel.GoldNumbsViewModel
import com.norvarix.premlive.base.viewModel.userModel.UserBackPackCountModel
import com.norvarix.premlive.base.viewModel.versionModel.VersionViewModel
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.data.request.UserUpDateInfoRequest
import com.norvarix.premlive.user.ui.follow.FollowActivity
import com.norvarix.premlive.user.ui.setting.UserSettingActivity
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoActivity
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import config.FeatureConfigHolder
import databinding.UserMyFragmentBinding
import app.data.model.KeyedValue
import logging.LogUtils
import refresh.RefreshLayout
import click.singleClick as throttleClick
import java.util.Date

/**
 * The view models below are created lazily, on first access. userBackPackCountModel is scoped to
 * the host activity, so it is shared with other screens in that activity.
 */
class MyFragment : BaseMainFragment() {
    private lateinit var binding: UserMyFragmentBinding

    private val goldNumbsViewModel: GoldNumbsViewModel by lazy {
        applicationViewModel(GoldNumbsViewModel::class.java)
    }
    private val userBackPackCountModel:UserBackPackCountModel by lazy {
        ViewModelProvider(requireActivity())[UserBackPackCountModel::class.java]
    }
    private val userUpDataInfoViewModel: UserUpDataInfoViewModel by lazy {
        applicationViewModel(UserUpDataInfoViewModel::class.java)
    }
    private val versionViewModel: VersionViewModel by lazy {
        applicationViewModel(VersionViewModel::class.java)
    }
    private val signInViewModel: SignInViewModel by lazy {
        BaseApplication.getInstance().createCacheManager().get(SignInViewModel::class.java)
    }
    /**
     * Invoked when the experience-card row is tapped. When it is null, the tap does nothing.
     */
    var onStatHomePageListener: (() -> Unit)? = null
    var ageTipsDialog: ConfirmDialog? = null
    var selectBirthdayDialog: CommonScrollSelectDialog? = null

    /**
     * Stays null until onFirstUserVisible creates it, so observer callbacks that arrive earlier
     * skip stopping the refresh indicator.
     */
    private var helper: RefreshLayout? = null

    /**
     * Pushes the title bar below the status bar by setting its top margin to the status-bar
     * height. The cast requires the title bar's parent to be a LinearLayout.
     */
    private fun setTitleView() {
        val layoutParams = binding.titleBar.layoutParams as LinearLayout.LayoutParams
        layoutParams.topMargin = ScreenUtils2.getStatusBarHeight(context)
        binding.titleBar.layoutParams = layoutParams
    }

    private fun onViewListener() {
        binding.backpackLayout.singleClick {
            requireContext().startActivity(Intent(requireContext(), UserSettingActivity::class.java))
        }

        // Only guests get a response: they are sent to the login screen with the guest flag and
        // the click is logged. Taps from signed-in users fall through and do nothing.
        binding.signText.throttleClick {
            //未登录时，开启登录界面
            if (FeatureConfigHolder.getInstance().isGuest) {
                navigateWithParams("/app/activity/login",
                    Pair("/app/activity/login/key/guest", true))
                EventTracker.logEventName("me_setting_account_sign_click")
                return@throttleClick
            }
        }

        // Copies the displayed user ID, with surrounding whitespace trimmed, and shows the
        // copy-succeeded message.
        binding.userIdLayout.root.singleClick {
            UiUtils.copyToClipboard(requireContext(),
                binding.userIdLayout.titleText.text.trim().toString(),
                getString(R.string.user_copy_succeeded))
        }

        binding.vipLayout.singleClick {
            AppController.openChat(requireActivity() as BaseActivity, 5)
            EventTracker.reportPurchasePageVisit(3)
        }

        binding.profileLayout.singleClick {
            onStatHomePageListener?.invoke()
        }

        // Reloads user info and card counts. The refresh indicator is stopped later by the
        // myUserInfoLiveData observer, not here.
        binding.refreshLayout.setOnRefreshListener {
            userUpDataInfoViewModel.getMyUserInfo()
            refreshCardInfo()
        }

        binding.iconTextTop.singleClick {
            startEditMyInfoActivity()
        }

        binding.avatarShape.singleClick {
            startEditMyInfoActivity()
        }

        binding.rootLayout.singleClick {
            AppController.loadConfig()
        }

        binding.contentLayout.singleClick { context?.let { FollowActivity.start(it, 1) } }
        binding.footerLayout.singleClick { context?.let { FollowActivity.start(it, 0) } }
        binding.goldLayout.singleClick { "/app/activity/transaction/record".navigateByPath() }
    }

    /**
     * Card counts are requested only when logged in. Otherwise the card views keep whatever the
     * back-pack model already holds.
     */
    private fun refreshCardInfo() {
        if (FeatureConfigHolder.getInstance().isLoggedIn) {
            userBackPackCountModel.loadVideoCallCard()
            userBackPackCountModel.loadExperienceCardCountAndExpires()
        }
    }

    /**
     * Switches the entry between the animated first-recharge offer and the static "get coins"
     * badge. It runs on first show, after user info loads and when the shop config arrives. When
     * disabled, the SVGA view is cleared as well as hidden. When enabled, the badge becomes
     * INVISIBLE rather than GONE, so its space in the layout is kept.
     */
    private fun refreshFirstRecharge() {
        val isFirstRechargeActive = RechargeHelper.enabled
        if (!isFirstRechargeActive) {
            binding.svgaView.visibility = View.GONE
            binding.svgaView.clear()
            binding.badgeImage.visibility = View.VISIBLE
            binding.followText.text = StringUtils.getString(R.string.user_get_coins)
        } else {
            binding.svgaView.visibility = View.VISIBLE
            SvgaPlayerHelper.getInstance().playFile(AssetFileHelper
                .getSvgaPath(BaseApplication.getInstance(), "app_user_first_recharge.svga"),
                object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        binding.svgaView.videoItem = videoItem
                    }

                    // A parse failure is ignored, so the SVGA view stays visible with no
                    // animation.
                    override fun onError() {

                    }
                })
            binding.badgeImage.visibility = View.INVISIBLE
            binding.followText.text = StringUtils.getString(R.string.user_first_top_up_offer)
        }
    }

    /**
     * Female users, or models whose hideEntrance() is true, never see the sign-in entry.
     * Otherwise, the reward text and its separator appear only while today's sign-in is still
     * pending.
     */
    private fun refreshSignIn(signInModel: SignInModel) {
        val isFemale = UserController.isFemale()
        if (isFemale || signInModel.hideEntrance()) {
            binding.rootLayout.visibility = View.GONE
        } else {
            binding.rootLayout.visibility = View.VISIBLE
            if (signInModel.signIn) {
                binding.separator.visibility = View.GONE
                binding.visitorsText.visibility = View.GONE
            } else {
                binding.separator.visibility = View.VISIBLE
                binding.visitorsText.visibility = View.VISIBLE
                binding.visitorsText.text = signInModel.rewardStrPerson
            }
        }
    }

    /**
     * Builds the under-age tip with the "18 years" phrase highlighted in pink. Confirming it opens
     * a birthday picker that ranges from 1900-01-01 to the date from getDateYearsAgo(10), starting
     * at the stored birthday. Both dialogs are non-cancelable, and the picker also ignores outside
     * touches.
     */
    private fun selectAgeDialog() {
        val highlightText =
            StringUtils.highlightText(
                StringUtils.getString(R.string.base_under_age_tip_content),
                StringUtils.getString(R.string.base_18_years_key),
                getFragmentColor(R.color.pink600)
            )
        ageTipsDialog = ConfirmDialog(requireActivity())
            .setMessageSpannable(highlightText)
            .setMessage(StringUtils.getString(R.string.base_18_add))
            .setConfirmText(StringUtils.getString(R.string.base_verify_age))
            .setConfirmListener {
                selectBirthdayDialog = CommonScrollSelectDialog(requireContext(), this)
                    .setTitle(getString(R.string.app_birthday))
                    .showDateYmd(DateUtils.parseDate("1900-01-01"),
                        DateUtils.getDateYearsAgo(10),
                        Date(FeatureConfigHolder.getInstance().userInfo.getBasicInfo()
                            .birthdayTimestamp))
                    .apply {
                        // A date giving an age under 18 (for example 17) only shows a toast and
                        // leaves the picker open. An age of 18 or more closes it and submits the
                        // new birthday timestamp.
                        onDateSelected = { date ->
                            if (DateUtils.getAgeYears(date.time) < 18) {
                                ToastUtils.showToast(getString2(R.string.base_under_age_tip_content))
                                LogUtils.logError("age", "年龄小于18岁")
                            } else {
                                dismiss()
                                //提交数据
                                userUpDataInfoViewModel.upMyDataInfo(UserUpDateInfoRequest(birthdayTimestamp = date.time))
                            }
                        }
                        // Confirming the picker without a valid selection re-opens the tip dialog
                        // through recursion, replacing the stored ageTipsDialog.
                        onConfirm = {
                            selectAgeDialog()
                        }
                    }.setCancelOutside(false)
                selectBirthdayDialog?.setCancelable(false)
                selectBirthdayDialog?.show()
            }
        ageTipsDialog?.setCancelable(false)
        ageTipsDialog?.show()
    }

    /**
     * The guild-master check runs before the null check, so the guild conversation's count is
     * synced even when qualification data has not arrived. The chat-mate conversation needs
     * non-null info with isChatMate set. Each branch is skipped when the configured conversation
     * name is null.
     */
    private fun updateSystemMsgUnReadCount(info: QualificationInfo?) {
        //是公会长
        if (FeatureConfigHolder.getInstance().userInfo.isGuildMaster()) {
            FeatureConfigHolder.getInstance().config.guildSystemName?.let {
                ChatNavigator.updateUnreadCount(it)
            }
        }
        if (info == null) return
        //是否为聊聊领取状态
        if (info.isChatMate) {
            FeatureConfigHolder.getInstance().config.chatMateCenterSystemName?.let {
                ChatNavigator.updateUnreadCount(it)
            }
        }

    }

    /**
     * Guests cannot open the profile editor. The tap is silently ignored.
     */
    private fun startEditMyInfoActivity() {
        if (FeatureConfigHolder.getInstance().isGuest) return
        startActivity(Intent(requireContext(), EditMyInfoActivity::class.java))
    }

    override fun initContentView(): View {
        binding = UserMyFragmentBinding.inflate(layoutInflater)
        return binding.root
    }


    /**
     * Several observers below use the fragment's own lifecycle, not viewLifecycleOwner, so they
     * stay registered independently of the view.
     */
    override fun initObserver() {
        // The first callback only stops the refresh indicator. The second callback also
        // re-evaluates the first-recharge entry.
        userUpDataInfoViewModel.myUserInfoLiveData.observe(viewLifecycleOwner, {
            helper?.let {
                if (it.isRefreshing()) it.setRefreshing(false)
            }
        }, {
            helper?.let {
                if (it.isRefreshing()) it.setRefreshing(false)
            }
            refreshFirstRecharge()
        })

        // Only RED_DOT updates are handled. The red dot is set once the view is resumed, and
        // shouldShowRedDot() decides whether it is shown.
        versionViewModel.checkVersionCheckLiveData.observe(this) {
            if (it.data.updateType == UpdateTypeEnum.RED_DOT.name) {
                viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                    binding.ivSettingRed.visibility = if (versionViewModel.shouldShowRedDot()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }

        // Waits 1000 ms after the IM login event, then syncs unread counts with the qualification
        // value current at that moment, which may still be null.
        EventBus.getDefault().subscribe(RCLoginSuccessEvent::class.java, viewLifecycleOwner.lifecycle) {
            //登录IM之后,获取红点数量
            UiUtils.runOnMainThreadDelayed({
                LogUtils.logError("MyFragment", "im登录成功 同步系统未读红点")
                updateSystemMsgUnReadCount(userUpDataInfoViewModel.qualificationLiveData.value)
            }, 1000)
        }
        //鉴权数据回调
        userUpDataInfoViewModel.qualificationLiveData.observe(this) {
            //如果已登录im 更新系统未读数
            if (ChatNavigator.isRcConnected()) {
                // Before the IM connection exists, the sync is skipped here and left to the RC
                // login event handler above.
                updateSystemMsgUnReadCount(it)
            } else LogUtils.logError("MyFragment", "im 未登录成功不同步系统未读数")
        }

        // Of all keyed bus values, only "got_shop_config" triggers a redraw of the first-recharge
        // entry.
        EventBus.getDefault()
            .subscribe(KeyedValue::class.java, lifecycle) { keyedValue: KeyedValue<*> ->
                when (keyedValue.key) {
                    "got_shop_config" -> refreshFirstRecharge()
                }
            }

        // Null sign-in models are ignored.
        signInViewModel.getSignInModel().observe(this) { signInModel -> refreshSignIn(signInModel ?: return@observe) }
        // After a sign-in succeeds, the cached model value is re-rendered. Nothing happens if no
        // model is cached yet.
        EventBus.getDefault()
            .subscribe(SignInSuccessEvent::class.java, lifecycle) { signInSuccessEvent: SignInSuccessEvent ->
                signInViewModel.getSignInModel().value?.let { refreshSignIn(it) }
            }

        // The free-card row is shown only for a positive count, with the count and formatted
        // expiry. A count of 0 hides it.
        userBackPackCountModel.getExperienceCardLiveData().observe(this, {
            if (it.number > 0) {
                binding.profileLayout.visibility = View.VISIBLE
                binding.nameText.text =
                    StringUtils.getString(R.string.base_free_card_num, it.number)
                binding.titleText.text =
                    UserBackPackCountModel.formatExpireTime(it.expireTime)
            } else {
                binding.profileLayout.visibility = View.GONE
            }

        })
    }

    /**
     * Unbinding happens before super so that data-binding observers are released while the binding
     * is still valid.
     */
    override fun onDestroyView() {
        binding.unbind()
        super.onDestroyView()
    }

    /**
     * Because binding.userInfo is null on every newly inflated binding, the view models are
     * attached once per view instance. This block also creates the refresh helper and turns
     * pull-to-refresh off.
     */
    override fun onFirstUserVisible() {
        if (binding.userInfo == null) {
            binding.lifecycleOwner = viewLifecycleOwner
            binding.userInfo = userUpDataInfoViewModel
            binding.backPackCount = userBackPackCountModel
            binding.goldNumbs = goldNumbsViewModel
            helper = RefreshLayout(binding.refreshLayout, true)
            binding.refreshLayout.setEnableRefresh(false)
        }

        setTitleView()
        onViewListener()
        // Requests country info for the stored country code each time this runs.
        userUpDataInfoViewModel.getCountryInfo(FeatureConfigHolder.getInstance().userInfo.countryCode)
        refreshFirstRecharge()
        refreshCardInfo()
    }

    /**
     * Republishes the cached user info to infoState on every resume. If the user is logged in, it
     * also reloads the video-call card, coins and qualification data.
     */
    override fun onResume() {
        super.onResume()
        userUpDataInfoViewModel.infoState.postValue(UserUpDataInfoViewModel.UserProfileUIState(
            FeatureConfigHolder.getInstance().userInfo))
        if (FeatureConfigHolder.getInstance().isLoggedIn) {
            userBackPackCountModel.loadVideoCallCard()
            // 处理资料完成状态
            if (!FeatureConfigHolder.getInstance().isGuest && FeatureConfigHolder.getInstance().needsProfileUpdate()
            ) {
                userUpDataInfoViewModel.refreshFans()
            }
            goldNumbsViewModel.loadGoldNumbs()

            //处理未满18岁弹窗
            if (!FeatureConfigHolder.getInstance().isGuest) {
                // realAge is truncated to an Int, so a stored age of 17 opens the age dialog.
                // Because this check runs on every resume, the dialog reappears each time until
                // the birthday is changed.
                if (FeatureConfigHolder.getInstance().userInfo.realAge.toInt() < 18) {
                    selectAgeDialog()
                }
            }
            userUpDataInfoViewModel.getQualification()
        }
    }


}
