/*
 * Gives the app one static entry point that hands every call to an AppService implementation found
 * through the ARouter provider lookup. Each method forwards its arguments to a single service
 * method, which often has a different name from the wrapper: startLogin runs checkAccountStatus,
 * logout runs onAppBackground and isLoggedIn reads hasPushPermission. Only openActivityByType does
 * work of its own, a tracking report after the forward. No state is kept here except the cached
 * service reference.
 */
package com.norvarix.premlive.base.support

import android.app.Activity
import android.content.Context
import com.norvarix.premlive.base.data.db.RealmPayInfo
import com.norvarix.premlive.base.data.model.login.LoginData
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.data.repository.RandomMatchConfig
import com.norvarix.premlive.base.data.response.PopupMsgBean
import com.norvarix.premlive.base.ui.activity.BaseActivity
import callback.ResultCallback
import io.rong.imlib.model.Message
import io.rong.push.PushType
import io.rong.push.notification.PushNotificationMessage
import app.stats.EventTracker
import callback.ResultCallback as DataCallback
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import com.alibaba.android.arouter.launcher.ARouter as ActivityWatcher

object AppController {
    @JvmField val instance = this

    @JvmStatic
    fun startLogin(activity: Activity) {
        service.checkAccountStatus(activity)
    }

    fun resetSession() {
        service.refreshConfig()
    }

    fun clearUnread() {
        service.initSdk()
    }

    /**
     * This overload reports its answer through the callback via fetchPrivacyStatus, while the
     * Context overload below returns a result at once from checkPermission.
     */
    fun checkPermission(iResult: ResultCallback<Boolean>) {
        service.fetchPrivacyStatus(iResult)
    }

    fun checkPermission(context: Context): Boolean = service.checkPermission(context)

    fun logout() {
        service.onAppBackground()
    }

    fun queryPayInfo(login: String, listener: DataCallback<List<RealmPayInfo>>) {
        service.fetchPayHistory(login, listener)
    }

    fun getRandomMatchConfig(): RandomMatchConfig? {
        return service.getRandomMatchConfig()
    }

    /**
     * The value comes from service.isLoggedIn() and is read again on every access, never stored.
     */
    val isRandomMatchEnabled: Boolean
        get() = service.isLoggedIn()

    fun trackEvent(order: String) {
        service.syncPushToken(order)
    }

    fun showActivity(activity: Activity) {
        service.checkAppUpdate(activity)
    }

    fun setUnreadCount(count: Int) {
        service.setUnreadCount(count)
    }

    fun setSignature(signature: String) {
        service.logEvent(signature)
    }

    fun saveUserInfo(userInfo: UserInfo) {
        service.saveUserInfo(userInfo)
    }

    fun saveLoginData(data: LoginData?) {
        service.saveLoginData(data)
    }

    fun savePayInfo(payInfo: RealmPayInfo) {
        service.savePayInfo(payInfo)
    }

    fun loadConfig() {
        service.clearUserData()
    }

    fun refreshToken() {
        service.onLogout()
    }

    fun clearCache() {
        service.clearCache()
    }

    fun setTabIndex(tabIndex: Int) {
        service.switchTab(tabIndex)
    }

    fun setSoundEnabled(enabled: Boolean) {
        service.setMuted(enabled)
    }

    fun showPopupMessage(popupMsgBean: PopupMsgBean) {
        service.showPopupMessage(popupMsgBean)
    }

    fun openFeature(activity: BaseActivity, type: Int) {
        service.showPermissionDialog(activity, type)
    }

    fun openChat(activity: BaseActivity, type: Int = 0, login: String = "", replace: Boolean = false) {
        service.showConfirmDialog(activity, type, login, replace)
    }

    fun showPrompt(activity: BaseActivity, scene: String?) {
        service.navigateTo(activity, scene)
    }

    @JvmOverloads
    fun showAlert(context: Context?, title: String?, content: String?, alignLeft: Boolean = true) {
        service.showNotification(context, title, content, alignLeft)
    }

    fun openActivityByType(activity: BaseActivity, type: Int = 0) {
        service.openActivityByType(activity, type)
        // Runs only after the service call returns, always with the argument 1; if the service
        // call throws, no visit is reported.
        EventTracker.reportPurchasePageVisit(1)
    }

    fun openNotificationPage(activity: Activity?, content: Int) {
        service.launchDetail(activity, content)
    }

    fun openUrl(context: Context, url: String?, source: Int? = 0) {
        // A null source becomes 0, so openUrl(ctx, url, null) and openUrl(ctx, url) both send 0 to
        // showNotice.
        service.showNotice(context, url, source ?: 0)
    }

    /**
     * Gives the same result as checkPermission(context), since both call service.checkPermission.
     */
    fun canShowPush(context: Context): Boolean = service.checkPermission(context)

    fun handlePush(context: Context, pushType: PushType, notificationMessage: PushNotificationMessage): Boolean {
        return service.handlePushNotification(context, pushType, notificationMessage)
    }

    val isLoggedIn: Boolean
        get() = service.hasPushPermission()


    fun sendMessage(context: Context, message: Message) {
        service.onImMessageReceived(context, message)
    }


    // 首次使用时通过路由获取 AppService 实现
    val service: AppService by lazy {
        // The lazy block uses the default synchronized mode, so the router lookup runs once, on
        // first access from any thread, and every later call reuses that instance. ARouter has to
        // be initialized before any method here is first used.
        ActivityWatcher.getInstance().navigation(AppService::class.java)
    }

}
