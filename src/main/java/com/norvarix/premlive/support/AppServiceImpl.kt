/*
 * Implements AppService and registers it under an ARouter path, forwarding each call to an app
 * helper, manager, dialog or screen. init must run first: it pulls PayInfoManager and
 * PayGoogleManager from the Hilt application graph into two fields. Until then, the calls that use
 * those fields (syncPushToken, savePayInfo, fetchPayHistory, logEvent) do nothing through their
 * safe calls. Other methods act on shared singletons such as UserController,
 * PriorityDialogManager, LoginHelper and LogoutHelper, and start or stop
 * ForegroundNotificationService. Method names often differ from what the bodies do, so go by each
 * body.
 */
package com.norvarix.premlive.support

import app.account.TokenStore
import android.app.Activity
import android.content.Context
import android.content.Intent
import rxbus.EventBus as EventDispatcher
import callback.ResultCallback as DataCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.business.GuidCallPayReportHelper
import com.norvarix.premlive.base.business.HeartbeatHelper
import com.norvarix.premlive.base.data.db.RealmPayInfo
import com.norvarix.premlive.base.data.model.login.LoginData
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.repository.RandomMatchConfig
import com.norvarix.premlive.base.data.response.PopupMsgBean
import com.norvarix.premlive.base.helper.IntentUtils
import com.norvarix.premlive.base.support.AppService
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.ktx.showDialogSafely
import com.norvarix.premlive.business.FirstRechargeHelper
import com.norvarix.premlive.business.priority.PriorityDialogManager
import com.norvarix.premlive.helper.LoginHelper
import com.norvarix.premlive.helper.LogoutHelper
import com.norvarix.premlive.helper.MessagePopupHelper
import com.norvarix.premlive.helper.NavigateHelper
import com.norvarix.premlive.helper.RandomMatchHelper
import com.norvarix.premlive.service.ForegroundNotificationService
import com.norvarix.premlive.ui.home.HomeFragment
import com.norvarix.premlive.ui.login.LoginPhoneActivity
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.ui.update.ReportFragmentDialog
import com.norvarix.premlive.utils.FragmentUtils
import config.FeatureConfigHolder
import dagger.hilt.android.EntryPointAccessors
import dialog.InviteChatMateDialog
import app.data.model.KeyedValue
import io.rong.imlib.model.Message
import io.rong.push.PushType
import io.rong.push.notification.PushNotificationMessage
import logging.LogUtils
import payment.hilt.PayGoogleManagerEntryPoint as GateKeeperEntryPoint
import payment.hilt.PayGoogleManager
import payment.hilt.PayInfoManager
import payment.hilt.PayInfoManagerEntryPoint
import permission.NotificationPermissionHelper
import app.push.PushNotifier
import callback.ResultCallback
import web.launcher.WebLauncher

@Route(path = "/app/service/basis")
class AppServiceImpl : AppService {
    /**
     * Null until init; both fields are read only through safe calls.
     */
    private var payInfoRepository: PayInfoManager? = null
    private var sessionRepository: PayGoogleManager? = null

    override fun onImMessageReceived(context: Context, message: Message) {
        PushNotifier.showMessageNotification(context, message)
    }

    /**
     * Both lookups use the BaseApplication instance; the context argument is not used.
     */
    override fun init(context: Context) {
        payInfoRepository = EntryPointAccessors.fromApplication(
            BaseApplication.getInstance(),
            PayInfoManagerEntryPoint::class.java
        ).getPayInfoManager()

        sessionRepository = EntryPointAccessors.fromApplication(
            BaseApplication.getInstance(),
            GateKeeperEntryPoint::class.java
        ).getPayGoogleManager()

    }

    override fun showNotice(context: Context, url: String?, position: Int) {
        NavigateHelper.navigateByUrl(context, url, position)
    }

    override fun openActivityByType(activity: BaseActivity, type: Int) {
        FirstRechargeHelper.showFirstRecharge(activity, type)
    }

    /**
     * True only when the top activity's class is exactly MainActivity, compared by class name; a
     * subclass or any other screen on top gives false.
     */
    override fun isLoggedIn(): Boolean {
        return BaseApplication.getInstance().getTopActivity().javaClass.getName()
            .equals(MainActivity::class.java.getName())
    }

    /**
     * Not part of AppService; showConfirmDialog reaches the wallet recharge flow through it.
     */
    fun showRechargeForLogin(activity: BaseActivity, type: Int, login: String, flag: Boolean) {
        FirstRechargeHelper.showWalletRecharge(activity, type, login, flag)
    }

    override fun setMuted(muted: Boolean) {
        GuidCallPayReportHelper.updateGuidCardPending(muted)
    }

    /**
     * Stops the foreground notification service; this does nothing if the service has not started.
     */
    override fun checkAccountStatus(activity: Activity) {
        ForegroundNotificationService.stopService(activity)
    }

    override fun initSdk() {
        GuidCallPayReportHelper.tickCountdown()
    }

    /**
     * With notification permission, starts the foreground service with this activity's class.
     * Without it, only requests permission with code 10100, and the service is not started in this
     * call.
     */
    override fun checkAppUpdate(activity: Activity) {
        val helper = NotificationPermissionHelper
        if (helper.hasNotificationPermission(activity)) {
            ForegroundNotificationService.startService(activity, activity.javaClass)
        } else {
            helper.requestNotificationPermission(activity, 10100)
        }
    }

    override fun syncPushToken(token: String?) {
        // A null token is skipped; otherwise it is passed to removePayInfo.
        token?.let { payInfoRepository?.removePayInfo(it) }
    }

    override fun clearUserData() {
        PriorityDialogManager.showDailySignIn()
    }

    override fun clearCache() {
        GuidCallPayReportHelper.reportHeartbeatOnStart()
    }

    override fun saveLoginData(loginData: LoginData) {
        LoginHelper.instance.handleLogin(loginData)
    }

    override fun checkPermission(context: Context): Boolean {
        val userController: UserController = UserController
        // A user marked natural never sees the invite, whatever the other checks would give.
        if (userController.getBaseConfig().isUserNatural) {
            return false
        }
        // enableApply must be exactly true, so null counts as false. The method returns true once
        // the dialog is attempted, even if showing it threw and was only logged.
        if (userController.isFemale() && !userController.isChatMate()
            && userController.getUserInfo().qualificationInfo.enableApply == true
        ) {
            try {
                InviteChatMateDialog(context).show()
            } catch (e: Exception) {
                LogUtils.logWarn("InviteChatMateDialog", e.message)
            }
            return true
        }
        return false
    }

    override fun setUnreadCount(count: Int) {
        PriorityDialogManager.removeDialog(count)
    }

    override fun refreshConfig() {
        GuidCallPayReportHelper.start()
    }

    override fun savePayInfo(info: RealmPayInfo?) {
        // A null record is dropped without saving.
        info?.let { payInfoRepository?.savePayInfo(info) }
    }

    override fun showPopupMessage(popupMsgBean: PopupMsgBean) {
        MessagePopupHelper.enqueuePopup(popupMsgBean)
    }

    override fun logEvent(event: String?) {
        // A non-null event string goes to verifySignature on the PayGoogleManager.
        event?.let { sessionRepository?.verifySignature(event) }
    }

    override fun fetchPrivacyStatus(callback: ResultCallback<Boolean>) {
        HeartbeatHelper.preDeleteAccount(callback)
    }

    override fun handlePushNotification(
        context: Context,
        pushType: PushType,
        notificationMessage: PushNotificationMessage
    ): Boolean {
        return PushNotifier.showPushNotification(context, pushType, notificationMessage)
    }

    override fun getRandomMatchConfig(): RandomMatchConfig? {
        return RandomMatchHelper.getConfig()
    }

    override fun hasPushPermission(): Boolean {
        // Returns true if either the HomeFragment found in MainActivity's fragment manager or
        // MainActivity itself reports random matching. With no main activity, or neither matching,
        // it returns false.
        var fragment: HomeFragment? = null
        val mainActivity = PriorityDialogManager.getMainActivity()
        if (mainActivity != null) {
            fragment = FragmentUtils.findFragment(
                mainActivity.supportFragmentManager,
                HomeFragment::class.java
            ) as HomeFragment?
            if (fragment != null) {
                if (fragment.isRandomMatching()) {
                    return true
                }
            }
            if (mainActivity.isRandomMatching) {
                return true
            }
        }

        return false
    }

    override fun switchTab(code: Int) {
        // 10004 and 401 clear the token and log out, but only while FeatureConfigHolder reports a
        // login, so a repeat after logout does nothing. 40051 resyncs user info, 9999 posts
        // event_overdue_encryption on the bus, and any other code is ignored.
        if (code == 10004 || code == 401) {
            if (FeatureConfigHolder.getInstance().isLoggedIn()) {
                TokenStore.clearToken()
                LogoutHelper.instance.logout("Token失效或国企 code=$code")
            }
        } else if (code == 40051) {
            UserController.syncUserInfo()
        } else if (code == 9999) {
            EventDispatcher.getDefault().post(KeyedValue<Any>("event_overdue_encryption"))
        }
    }

    override fun showPermissionDialog(activity: BaseActivity, type: Int) {
        FirstRechargeHelper.forceShowFirstRecharge(activity, type)
    }

    override fun saveUserInfo(userInfo: UserInfo) {
        LoginHelper.instance.saveUserInfo(userInfo)
    }

    override fun navigateTo(activity: BaseActivity, path: String?) {
        // The dialog is built with the given path and shown through showDialogSafely on the
        // activity's fragment manager.
        showDialogSafely(ReportFragmentDialog(path), activity.getSupportFragmentManager())
    }

    override fun fetchPayHistory(
        type: String?,
        listener: DataCallback<List<RealmPayInfo>>
    ) {
        // A null type means no fetch, and the listener is never called.
        type?.let { payInfoRepository?.fetchPayInfos(type, listener) }
    }

    override fun onAppBackground() {
        // Heartbeat logout runs before the account logout, and the logout is given an empty
        // reason.
        HeartbeatHelper.onLogout()
        LogoutHelper.instance.logout("")
    }

    override fun launchDetail(activity: Activity, signature: Int) {
        val i = Intent(activity, LoginPhoneActivity::class.java)
        // LoginPhoneActivity reads the signature under bundle_key_type, and
        // IntentUtils.copyExtraData gets both the current activity and the new intent before
        // launch.
        i.putExtra("bundle_key_type", signature)
        IntentUtils.copyExtraData(activity, i)
        activity.startActivity(i)
    }

    override fun onLogout() {
        LogoutHelper.instance.logoutAccount("")
    }

    override fun showNotification(
        context: Context,
        title: String?,
        url: String,
        maybe: Boolean
    ) {
        WebLauncher.open(context, title, url, maybe)
    }

    override fun showConfirmDialog(
        activity: BaseActivity?,
        type: Int,
        login: String?,
        flag: Boolean?
    ) {
        // Any null argument throws NullPointerException at its !! before the recharge flow opens.
        showRechargeForLogin(activity!!, type, login!!, flag!!)
    }

}
