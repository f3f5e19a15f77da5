/*
 * Hilt application class that records a cold-start time at construction and sets channel, base URL
 * and the global context holder before the base context attaches. SDKs and modules are then set up
 * through overridden hooks inherited via Hilt_App. Foreground and background callbacks switch
 * heartbeat, ping reporting and plugin dialogs on or off. They post an AppForegroundEvent on the
 * app event bus and log the transition with the current RC connection status. The companion's
 * instance is set only in attachBaseContext, so anything reading it must run after that.
 */
package com.norvarix.premlive

import analytics.EventLogger
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import com.google.firebase.perf.FirebasePerformance
import com.norvarix.premlive.base.business.HeartbeatHelper
import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.base.eventbus.AppForegroundEvent
import com.norvarix.premlive.base.pay.ThirdPaySuccessListener
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.utils.TimingUtils
import com.norvarix.premlive.business.PingReportHelper
import com.norvarix.premlive.business.priority.PriorityDialogManager
import com.norvarix.premlive.helper.AdjustTracker
import com.norvarix.premlive.helper.MessagePopupHelper
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.video.CallKitActivity
import com.norvarix.premlive.video.GlobalCallManager
import config.BaseUrlConfig
import dagger.hilt.android.HiltAndroidApp
import rxbus.EventBus as AppEventBus
import com.norvarix.premlive.base.BaseApplication
import logging.AppContextHolder
import logging.ChannelConfig
import logging.LogUtils
import app.push.PushNotifier
import sdk.SdkInitializer
import thirdparty.ThirdPartyInitializer

@HiltAndroidApp
class App : Hilt_App() {

    init {
        // Runs during construction, before the framework calls attachBaseContext, so the
        // cold_start mark comes before all setup below.
        TimingUtils.recordTime("cold_start")
    }

    /**
     * Read by sendAdjustAttribution, which logs nothing while the map is empty.
     */
    private val attributionParams = mutableMapOf<String, Any>()



    override fun attachBaseContext(base: Context?) {

        ChannelConfig.setChannel("google", false)
        BaseUrlConfig.setUrls("", "")

        AppContextHolder.init(this)

        // instance is assigned after the base context attaches. Reading App.instance or calling
        // getAppContext before this throws UninitializedPropertyAccessException, because the
        // property is lateinit.
        super.attachBaseContext(base)
        instance = this

    }

    override fun onInitExtra() {
        super.onInitExtra()
        AdjustTracker.init(this)

    }
    override fun initSdk() {
        // Any exception is swallowed. If SdkInitializer throws, the third-party init and the
        // unread-count reset are both skipped.
        try {

            SdkInitializer.init(this, null, 0)

            ThirdPartyInitializer.init(this)
            PushNotifier.resetUnreadCount()
        } catch (e: Exception) {
            // Initialization failures are ignored
        }

    }

    override fun initModules() {
        initPerformanceMonitoring()
        initCrashReporting()
        initCallAndPayment()
    }

    private fun initPerformanceMonitoring() {
        val perf = FirebasePerformance.getInstance()
        // Performance collection is on only when the channel check reports the Google channel.
        perf.setPerformanceCollectionEnabled(ChannelConfig.isGoogleChannel())
    }

    private fun initCrashReporting() {
        PushNotifier.createHighPriorityChannel()
    }

    private fun initCallAndPayment() {
        GlobalCallManager.registerListeners()

        ThirdPaySuccessListener.register()
    }

    override fun onAppForeground() {
        LogUtils.logDebug("APP", "onAppForeground")
        HeartbeatHelper.goOnline()
        PingReportHelper.resume()
        RCSDKHelper.ensureConnected()
        
        AppController.resetSession()

        MessagePopupHelper.clearPopups()

        PriorityDialogManager.dismissPlugins()

        AppEventBus.getDefault().post(AppForegroundEvent(true))

        // RC_STATUS records the connection state read right after ensureConnected returns.
        EventLogger.log(LogRequest.create("GOTO_FOREGROUND", mutableMapOf("RC_STATUS" to RCSDKHelper.isConnected())))
    }

    override fun onAppBackground() {
        LogUtils.logDebug("APP", "onAppBackground")

        HeartbeatHelper.goOffline()
        PingReportHelper.pause()
        // Plugin dialogs are paused here and dismissed on the next foreground.
        PriorityDialogManager.pausePlugins()

        AppEventBus.getDefault().post(AppForegroundEvent(false))

        EventLogger.log(LogRequest.create("GOTO_BACKGROUND", mutableMapOf("RC_STATUS" to RCSDKHelper.isConnected())))

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        super.onActivityCreated(activity, savedInstanceState)
        // FLAG_SECURE on call screens blocks screenshots and screen recording, and blanks the
        // window in the recent-apps view.
        if (activity is CallKitActivity) {
            activity.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }

    fun sendAdjustAttribution() {
        if (attributionParams.isNotEmpty()) {
            EventLogger.log(LogRequest.create("TYPE_ADJUST_ATTRIBUTION", attributionParams))
        }
    }

    companion object {
        lateinit var instance: App

        fun getAppContext(): Context {
            return instance.applicationContext
        }
    }
}
