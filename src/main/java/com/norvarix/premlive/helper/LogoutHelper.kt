/*
 * Logs the user out and wipes the local user state, either after a server logout request or
 * locally. doLogout uses logoutInProgress to reject overlapping runs. It shows the account-ban
 * toast at most once, until LoginHelper resets loggingOut on the next login. LoginHelper also sets
 * and reads the companion flags userDataCleared and loggingOut.
 */
package com.norvarix.premlive.helper

import callback.ResultCallback as DataCallback
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.App
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.model.gift.CardConfigInfo
import com.norvarix.premlive.base.helper.AppCacheDataHelper
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import config.FeatureConfigHolder
import app.data.model.KeyedValue
import rxbus.EventBus
import logging.LogUtils
import app.net.ResponseObserver
import com.norvarix.premlive.base.net.ApiClient as AppEventBus
import app.stats.EventTracker

class LogoutHelper private constructor() {

    @Synchronized
    fun doLogout(logoutType: Int, message: String?, isAccount: Boolean? = null) {
        // Repeated calls are ignored until the running logout posts its "logout" event and clears
        // this flag.
        if (logoutInProgress) return
        logoutInProgress = true
        LogUtils.printInfo("LogoutHelper", message, true)
        if (!loggingOut) {
            loggingOut = true
            // Code 40026 shows the ban toast; logout and logoutAccount pass -1, so only direct
            // callers passing that code trigger it.
            UiUtils.runOnMainThread { checkAccountStatus(logoutType) }
        }

        // A local-only logout (isAccount true), or a user who is not logged in, skips the server
        // request and clears data at once.
        if (isAccount != true && FeatureConfigHolder.getInstance().isLogin) {
            if (FeatureConfigHolder.getInstance().isLogin) {
                val activity = App.instance.topActivity
                val baseActivity = activity as? BaseActivity
                baseActivity?.showLoadingDialog()
                logoutRequest(object : DataCallback<String?> {
                    // Runs on both success and failure of the request, so data is cleared and
                    // "logout" is posted either way.
                    override fun onResult(data: String?) {
                       clearUserData()
                        if (baseActivity != null) {
                            baseActivity.dismissLoadingDialog()
                        }
                        EventBus.getInstance().post(KeyedValue<String>("logout"))
                        logoutInProgress = false
                    }
                })
            } else {
                EventBus.getInstance().post(KeyedValue<String>("logout"))
                logoutInProgress = false
            }
        } else {
           clearUserData()
            EventBus.getInstance().post(KeyedValue<String>("logout"))
            logoutInProgress = false
        }
    }

    /**
     * 用户登出
     */
    @Synchronized
    fun logout(log: String?) {
       doLogout(-1, log)
    }
    @Synchronized
    fun logoutAccount(log: String?) {
      doLogout(-1, log, true)
    }

    private fun checkAccountStatus(type:Int) {
        if (type == 40026) {
           ToastUtils.showToastRes(R.string.app_account_ban)
        }
    }

    /**
     * 清理用户数据
     */
    fun clearUserData() {
        LogUtils.logInfo(LogoutHelper::class.simpleName, "userLogOut clearData")
       AppCacheDataHelper.clearCache()
        FeatureConfigHolder.getInstance().clearUserInfo()
        EventTracker.clearUserId()
       // Resets the per-session flags; handleLogin sets userDataCleared again right after its own
       // clearUserData call.
       userDataCleared = false
       isKickedOut = false

    }



    private fun logoutRequest(callback: DataCallback<String?>){
        val observer = AppEventBus.getApi().getLogoutObservable()
        // Both the success and failure callbacks forward a result string, and doLogout ignores
        // which one it gets.
        RxUtils.subscribe(observer,object : ResponseObserver<Response<Any>?> {
            override fun onNext(response: Response<Any>?) {
                callback.onResult("onSuccess")
            }

            override fun onFailure(response: Response<*>?) {
                callback.onResult("onError")
            }
        })
    }

    companion object {

        /**
         * Set true by the first doLogout and reset only through setLoggingOut, which
         * LoginHelper.handleLogin calls.
         */
        private var loggingOut = false

        var isKickedOut = false


        private var userDataCleared = false

        var cardConfig: CardConfigInfo? = null


        fun setUserDataCleared(isUserDataCleared: Boolean) {
            userDataCleared = isUserDataCleared
        }

        fun isUserDataCleared(): Boolean {
            return userDataCleared
        }

        fun setLoggingOut(loggingOut: Boolean) {
            this.loggingOut = loggingOut
        }

        fun isLoggingOut(): Boolean {
            return loggingOut
        }

        var logoutMessage = ""


        val instance: LogoutHelper
            get() {
                return instanceHolder.value
            }
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LogoutHelper()
        }
    }

    /**
     * Declared per instance, but the instance is a lazy singleton, so it acts as one global guard.
     */
    private var logoutInProgress = false
}
