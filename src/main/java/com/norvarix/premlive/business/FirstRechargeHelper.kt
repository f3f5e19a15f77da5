/*
 * Decides when to offer the first-recharge dialog, and opens the wallet recharge dialog instead
 * when the offer is not enabled. initialize fetches the shop config, which RechargeListCallback
 * writes into RechargeHelper, and posts a delayed task on the main looper. That task takes the top
 * activity, checks conditions in tryShowPopup, and either enqueues the dialog or marks the popup
 * pending and may reschedule it. Flags on this singleton carry the state between calls:
 * dialogShowing stops all later scheduling, and firstRechargePending lets resumePopupSchedule
 * restart the timer after dialog managers stop or the wallet dialog closes. Logout clears these
 * flags, and a payment success fetches the config again.
 */
package com.norvarix.premlive.business

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.norvarix.premlive.base.net.ApiClient as EventAxios
import rxbus.EventBus
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.data.model.pay.RechargeListResponse
import com.norvarix.premlive.base.helper.RechargeHelper
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.support.videocall.VideoCallController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.dialog.DialogQueueManager
import com.norvarix.premlive.base.ui.dialog.Stoppable
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.business.priority.PriorityDialogManager
import com.norvarix.premlive.ui.pay.FirstRechargeDialogV2
import com.norvarix.premlive.ui.pay.WalletRechargeDialog
import config.FeatureConfigHolder
import app.data.model.KeyedValue
import logging.LogUtils
import app.net.ResponseObserver

object FirstRechargeHelper {
    /**
     * Set by showWalletRecharge, and cleared when the dialog is dismissed or when dismissDialogs
     * runs.
     */
    private var walletRechargeDialog: WalletRechargeDialog? = null
    /**
     * Becomes true once showFirstRechargeDialog enqueues the dialog; after that scheduleShow
     * returns at once, and only logout resets it.
     */
    private var dialogShowing = false
    /**
     * Lets initialize be called again to reschedule without adding listeners and subscriptions a
     * second time.
     */
    private var listenersRegistered = false
    /**
     * Records that the popup was blocked or suspended; resumePopupSchedule acts only while this is
     * true, and only logout sets it back to false.
     */
    private var firstRechargePending = false
    private var popupDialog: ConfirmDialog? = null

    /**
     * Caches the recharge list and gift pack flag from the shop config response
     */
    class RechargeListCallback : ResponseObserver<Response<RechargeListResponse>> {
        override fun onNext(response: Response<RechargeListResponse>) {
            // With an empty list, RechargeHelper keeps its previous values and no event is posted.
            if (UiUtils.isListNotEmpty(response.data.rechargeList)) {
                LogUtils.printInfo("getShopConfig", "获取充值列表成功", true)

                val rechargeHelper = RechargeHelper
                rechargeHelper.defaultRechargeList = response.data.rechargeList
                // The gift-pack flag becomes the switch that every show path in this object
                // checks.
                rechargeHelper.enabled = response.data.hasFirstRechargeGiftPack

                EventBus.getInstance().post(KeyedValue<String?>("got_shop_config"))
            }
        }

        override fun onFailure(errorResponse: Response<*>) {
            ToastUtils.showToast(errorResponse.messageAndCode)
            LogUtils.printError("getShopConfig", "获取充值列表失败", true)
        }
    }

    /**
     * Created lazily on the main looper, so showPopupTask always runs on the main thread,
     * whichever thread schedules it.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * One shared Runnable, so scheduleShow can cancel an earlier post before posting again.
     */
    private val showPopupTask = Runnable {
        showPopupOnCurrentActivity()
    }

    /**
     * Registered with both dialog managers, so either one stopping may restart a pending popup.
     */
    private val lifecycleListener = object : Stoppable {
        override fun onStop() {
            resumePopupSchedule()
        }
    }

    /**
     * Initializes helper with config and shop data
     */
    fun initialize() {
        fetchShopConfig()

        val userController = UserController
        val waitSeconds = userController.getBaseConfig().firstRechargePopupWaitTime

        // Runs alongside the fetch; the task reads RechargeHelper.enabled only when it fires, so a
        // fetch still unfinished by then leaves the earlier value in effect.
        scheduleShow(waitSeconds)
        // Scheduling comes before this guard, so every call to initialize reschedules the popup.
        if (listenersRegistered) return

        listenersRegistered = true

        DialogQueueManager.addListener(lifecycleListener)
        PriorityDialogManager.addListener(lifecycleListener)
        EventBus.getInstance().subscribe(KeyedValue::class.java) { value ->
            onLogout(value)
        }
        EventBus.getInstance().subscribe(PaySuccessEvent::class.java) { event ->
            onPaySuccess(event)
        }
    }

    private fun onLogout(value: KeyedValue<*>) {
        if (value.key == "logout") {
            // Removes every pending callback, including showPopupTask.
            handler.removeCallbacksAndMessages(null)
            dialogShowing = false
            firstRechargePending = false
            val rechargeHelper = RechargeHelper
            rechargeHelper.enabled = false
        }
    }

    private fun onPaySuccess(event: PaySuccessEvent) {
        fetchShopConfig()
    }

    /**
     * Goes through the dialog queue but does not set dialogShowing, so scheduled popups are not
     * blocked.
     */
    fun forceShowFirstRecharge(activity: BaseActivity, rechargeFrom: Int) {
        val rechargeHelper = RechargeHelper
        if (!rechargeHelper.enabled) {
            dismissDialogs()
            showWalletRecharge(activity, rechargeFrom)
            return
        }

        val dialog = FirstRechargeDialogV2(rechargeFrom, activity)
        DialogQueueManager.enqueue(dialog)
    }

    private fun tryShowPopup(activity: BaseActivity, rechargeFrom: Int) {
        val dialogQueueManager = DialogQueueManager

        val appController = AppController
        // Every condition must hold; a natural user fails this and also skips the pending branch
        // below, so for them nothing is retried.
        val canShow =
            !dialogQueueManager.isShowing && !PriorityDialogManager.isFirstDialogShown && !appController.isLoggedIn && !VideoCallController.isCalling() && appController.isRandomMatchEnabled && !isWalletDialogShowing() && !FeatureConfigHolder.getInstance().getConfig().isUserNatural

        if (canShow) {
            val rechargeHelper = RechargeHelper
            if (rechargeHelper.enabled) {
                val userController = UserController
                // Chat mates and guild masters are skipped quietly, without marking the popup
                // pending.
                if (!userController.isChatMate() && !userController.isGuildMaster()) {
                    showFirstRechargeDialog(activity, rechargeFrom)
                }
            }
        } else if (!FeatureConfigHolder.getInstance().getConfig().isUserNatural) {
            firstRechargePending = true
            // Retries after 10 seconds only in these two cases; in all others the popup waits for
            // resumePopupSchedule.
            if (PriorityDialogManager.isFirstDialogShown || appController.isLoggedIn) {
                scheduleShow(10L)
            }
        }
    }

    /**
     * Shows first recharge dialog
     */
    fun showFirstRecharge(activity: BaseActivity, rechargeFrom: Int) {
        val rechargeHelper = RechargeHelper
        if (!rechargeHelper.enabled) {
            showWalletRecharge(activity, rechargeFrom)
            return
        }
        val dialog = FirstRechargeDialogV2(rechargeFrom, activity)
        // Shows the dialog directly, bypassing DialogQueueManager.
        dialog.show()
    }

    /**
     * Schedules the popup after the given delay in seconds
     */
    private fun scheduleShow(delaySeconds: Long) {
        if (dialogShowing) return
        val delay = delaySeconds

        // A delay of zero or less posts nothing and leaves any earlier post in place; for example,
        // a wait time of 0 means initialize schedules no popup.
        if (delay > 0) {
            handler.removeCallbacks(showPopupTask)
            // Converts seconds to milliseconds, so 5 becomes 5000.
            handler.postDelayed(showPopupTask, delay * 1000)
        }
    }

    private fun showPopupOnCurrentActivity() {
        val activity = BaseApplication.getInstance().topActivity

        // If there is no top activity or it is not a BaseActivity, this retries after
        // firstRechargePopupDelayTime, and that gives no retry if the value is 0 or less.
        val baseActivity = activity as? BaseActivity
        baseActivity?.let { tryShowPopup(it, 0) }
            ?: scheduleShow(UserController.getBaseConfig().firstRechargePopupDelayTime)
    }

    /**
     * Shows wallet recharge dialog
     */
    fun showWalletRecharge(activity: BaseActivity, rechargeFrom: Int, login: String = "", anim: Boolean = false) {
        // Closes any open wallet or popup dialog first, so only one wallet dialog is tracked.
        dismissDialogs()
        walletRechargeDialog = WalletRechargeDialog.Factory.create(rechargeFrom, login, anim) {
            onWalletDismissed()
        }

        walletRechargeDialog?.let {
            // The tag used here is the same one isWalletDialogShowing looks up.
            it.show(activity.supportFragmentManager, WalletRechargeDialog::class.java.simpleName)
        }
    }

    private fun isWalletDialogShowing(): Boolean {
        // Checks only the top activity, so a wallet dialog open in another activity is not
        // counted.
        val activity = BaseApplication.getInstance().topActivity as? FragmentActivity
        return activity?.supportFragmentManager
            ?.findFragmentByTag(WalletRechargeDialog::class.java.simpleName) != null
    }

    private fun onWalletDismissed() {
        resumePopupSchedule()
        walletRechargeDialog = null
    }

    /**
     * Resumes popup schedule with config or default delay
     */
    fun resumePopupSchedule() {
        if (firstRechargePending) {
            val userController = UserController
            val delay = userController.getBaseConfig().firstRechargePopupDelayTime
            // A configured delay of 0 gives 10 seconds, and 30 stays 30 seconds.
            scheduleShow(if (delay > 0) delay else 10)
        }
    }

    private fun showFirstRechargeDialog(activity: BaseActivity, rechargeFrom: Int) {
        // Set before the dialog is enqueued, so scheduleShow stays blocked from here on.
        dialogShowing = true
        val dialog = FirstRechargeDialogV2(rechargeFrom, activity)
        DialogQueueManager.enqueue(dialog)
    }

    /**
     * Cancels the scheduled task but marks the popup pending, so the next resumePopupSchedule
     * starts the timer again.
     */
    fun suspendPopup() {
        firstRechargePending = true
        handler.removeCallbacksAndMessages(null)
    }

    private fun dismissDialogs() {
        // dismissAllowingStateLoss avoids the exception a normal dismiss throws once the activity
        // state has been saved.
        if (walletRechargeDialog?.isVisible == true) {
            walletRechargeDialog?.dismissAllowingStateLoss()
        }
        walletRechargeDialog = null

        popupDialog?.dismiss()
        popupDialog = null
    }

    /**
     * Fetches shop config
     */
    private fun fetchShopConfig() {
        // Each call uses a new RechargeListCallback, which writes the result into RechargeHelper.
        RxUtils.subscribe(
            EventAxios.getApi().getShop("GOLD", "FIRST_RECHARGE"),
            RechargeListCallback()
        )
    }
}
