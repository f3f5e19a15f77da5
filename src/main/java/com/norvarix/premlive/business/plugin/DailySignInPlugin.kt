/*
 * Decides when to show the daily sign-in dialog, acting as a PriorityPlugin with the single
 * priority 800. onCreate observes the sign-in model, subscribes to payment success and fetches
 * sign-in info if the user is logged in. Each model change either queues a SignInDialog on
 * MainActivity or registers the plugin's priorities. A first recharge sets a pending flag, which
 * onResume, or a payment while random match is enabled, turns into a dialog shown on the top
 * activity one second later.
 */
package com.norvarix.premlive.business.plugin

import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.data.model.user.SignInModel
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.ktx.launchOnMain
import com.norvarix.premlive.base.viewModel.signin.SignInViewModel
import com.norvarix.premlive.business.priority.PriorityPlugin
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.ui.signin.SignInDialog
import logging.LogUtils
import rxbus.EventBus

class DailySignInPlugin : PriorityPlugin() {
    private val signInViewModel by lazy {
        BaseApplication.getInstance()
            .createCacheManager()[SignInViewModel::class.java]
    }
    private var firstRechargePending = false

    override fun onCreate() {
        super.onCreate()
        signInViewModel.getSignInModel().observe(lifecycleRegistry) {
            // Null model values are ignored.
            onSignInModelChanged(it ?: return@observe)
        }
        EventBus.getDefault().subscribe(PaySuccessEvent::class.java, lifecycleRegistry.lifecycle) {
            onPaySuccess(it)
        }
        if (UserController.instance.isLogin()) {
            signInViewModel.fetchSignInInfo()
        }
    }

    private fun onSignInModelChanged(signInModel: SignInModel) {
        val isAutoRefresh = signInModel.signIn
        val isMale = signInModel.hideEntrance()
        val shouldAutoShow = signInViewModel.shouldAutoShowSignIn()
        val isFemale = UserController.instance.isFemale()
        LogUtils.logDebug(
            "DailySignInPlugin",
            "$isAutoRefresh $isMale $shouldAutoShow $isFemale"
        )
        // The dialog is queued only when signIn, hideEntrance, shouldAutoShowSignIn and isFemale
        // are all false; if any of them is true, the plugin registers its priorities instead.
        if (!isAutoRefresh && !isMale && !signInViewModel.shouldAutoShowSignIn() &&
            !UserController.instance.isFemale()
        ) {
            BaseApplication.getInstance().getActivity(MainActivity::class.java)
                ?.let { activity ->
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        // Uses priority 800, the same value that priorities returns.
                        addDialog(800, SignInDialog(activity))
                    }
                }
        } else {
            registerPriorities(priorities)
        }
    }


    private fun onPaySuccess(paySuccessEvent: PaySuccessEvent) {
        // Any successful payment triggers a refetch, so the model observer runs again with the new
        // sign-in data.
        signInViewModel.fetchSignInInfo()
        if (paySuccessEvent.firstRecharge) {
            firstRechargePending = true
        }
        if (AppController.instance.isRandomMatchEnabled) {
            firstRechargeToShow()
        }
    }

    /**
     * 首充成功后延迟1s显示签到弹窗
     */
    private fun firstRechargeToShow() {
        if (!firstRechargePending) return

        // 签到数据为空或 abTestResult 为 true 时才显示
        val abTestResult = signInViewModel.getSignInModel().value?.abTestResult ?: true
        if (!abTestResult) {
            return
        }

        launchOnMain(lifecycleRegistry, 1000L) {
            showSignInDialog()
        }
        // The flag is cleared as soon as the dialog is scheduled rather than when it is shown, so
        // a second resume within the one-second delay does not schedule it twice.
        firstRechargePending = false
    }


    override val priorities: Array<Int>
        get() = arrayOf(800)

    override fun onResume() {
        super.onResume()
        // 检查是否需要显示首充弹窗
        firstRechargeToShow()
    }

    /**
     * Refetching here means the observer sees fresh sign-in state when the plugin starts again.
     */
    override fun onStop() {
        // 在插件停止时检查签到状态
        signInViewModel.fetchSignInInfo()
    }

    /**
     * 显示每日签到弹窗
     */
    fun showSignInDialog() {
        BaseApplication.getInstance().getTopActivity()
            ?.let { activity ->
                if (!activity.isFinishing && !activity.isDestroyed) {
                    SignInDialog(activity).show()
                }
            }
    }

    companion object
}
