/*
 * Keeps the server told whether the logged-in user is present. A single background handler thread
 * runs a heartbeat runnable that sends the request and then reschedules itself. Explicit status
 * changes (online, offline, logout, account deletion, and scene events wrapped in
 * runIfAcquisition) go through reportOnlineStatus, which sends nothing when no user is logged in.
 * onGotBaseConfig starts the loop and subscribes to the login event, and it has effect only on its
 * first call. Going offline, logging out or deleting the account clears every pending heartbeat,
 * and the manualOffline flag blocks heartbeats until goOnline.
 */
package com.norvarix.premlive.base.business

import app.acquisition.runIfAcquisition
import android.os.Handler
import android.os.HandlerThread
import rxbus.EventBus
import callback.ResultCallback
import chat.ChatNavigator
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.request.UserOnlineStatusRequest
import com.norvarix.premlive.base.data.request.UserOnlineStatusType
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.user.UserController
import app.data.model.KeyedValue
import logging.LogUtils
import app.net.ResponseObserver
import request.RequestBodyFactory

object HeartbeatHelper {
    private const val TAG = "APP"

    /**
     * The thread is created lazily and only started when the handler is first read, so its looper
     * exists before the Handler wraps it.
     */
    private val handlerThread = lazy { HandlerThread("heartbeat") }
    private val handler = lazy {
        handlerThread.value.start()
        Handler(handlerThread.value.looper)
    }
    /**
     * When canReport is false this does nothing and posts nothing, so the loop stops until
     * scheduleHeartbeat posts it again.
     */
    private val heartbeatRunnable = Runnable {
        if (canReport()) {
            reportHeartbeat()
        }
    }

    private fun canReport() = !manualOffline && UserController.isLogin()

    // 用户是否手动关闭了在线
    private var manualOffline = false

    fun goOffline() {
        manualOffline = true
        // The status request is sent before the queue is cleared; the null argument removes every
        // pending heartbeat, not just one runnable.
        reportOnlineStatus(UserOnlineStatusType.OFF_LINE.name)
        handler.value.removeCallbacksAndMessages(null)
    }

    fun goOnline() {
        manualOffline = false
        reportOnlineStatus(UserOnlineStatusType.ON_LINE.name)
        scheduleHeartbeat()
    }

    /**
     * The callback gets true on success and false on failure, but if no user is logged in
     * reportOnlineStatus returns early and the callback is never called.
     */
    fun preDeleteAccount(iResult: ResultCallback<Boolean>) {
        LogUtils.logDebug(TAG, "preDeleteAccount")
        reportOnlineStatus(UserOnlineStatusType.DESTRUCTION.name, iResult)
        handler.value.removeCallbacksAndMessages(null)
    }

    fun onLogout() {
        LogUtils.logDebug(TAG, "onLogout")
        reportOnlineStatus(UserOnlineStatusType.LOGOUT.name)
        handler.value.removeCallbacksAndMessages(null)
    }

    class HeartbeatObserver : ResponseObserver<Response<Any>> {
        override fun onNext(response: Response<Any>) {
            LogUtils.logDebug(TAG, "report heartbeat success")
        }

        override fun onFailure(errorResponse: Response<*>) {
            LogUtils.logDebug(TAG, "report heartbeat error $errorResponse")
        }
    }

    class OnlineStatusObserver(private val callback: ResultCallback<Boolean>?) :
        ResponseObserver<Response<Any>> {
        override fun onNext(response: Response<Any>) {
            LogUtils.logDebug(TAG, "report user online status success")
            callback?.onResult(true)
        }

        override fun onFailure(errorResponse: Response<*>) {
            LogUtils.logDebug(TAG, "report user online status error $errorResponse")
            callback?.onResult(false)
        }
    }

    private fun reportOnlineStatus(type: String, callback: ResultCallback<Boolean>? = null) {
        if (!UserController.isLogin()) return
        LogUtils.logDebug(TAG, "report user online status type = $type")
        val call = ApiClient.getApi().reportUserEvent(UserOnlineStatusRequest(type))
        RxUtils.subscribe(call, OnlineStatusObserver(callback))
    }

    // 上报心跳
    private fun reportHeartbeat() {
        LogUtils.logDebug(TAG, "report heartbeat")
        // The body carries the chat connection state and whether any activity has started, sent as
        // the app's foreground flag.
        val body = RequestBodyFactory.create(
            mapOf(
                "rc_connect" to ChatNavigator.isRcConnected(),
                "isAppOnForeground" to BaseApplication.getInstance().hasStartedActivities()
            )
        )
        val call = ApiClient.getApi().sendHeartbeat(body)
        RxUtils.subscribe(call, HeartbeatObserver())
        val userController = UserController
        if (userController.isChatMate()) ChatNavigator.refreshChatMate()

        // 每隔一段时间进行上报
        handler.value.apply {
            // Clearing first leaves exactly one pending heartbeat even if this runs while another
            // is queued. For example, a configured heartbeatReportTime of 30000 sends the next
            // report 30 s later, and a missing config value falls back to 15000 ms.
            removeCallbacksAndMessages(null)
            postDelayed(
                heartbeatRunnable,
                userController.getBaseConfig()
                    .userStatusConfig?.heartbeatReportTime ?: 15000L
            )
        }
    }

    private fun onLogin() {
        LogUtils.logDebug(TAG, "onLogin")
        scheduleHeartbeat()
    }

    private fun scheduleHeartbeat() {
        // Posts without delay, so the first heartbeat goes out at once, and the heartbeat then
        // reschedules itself.
        handler.value.removeCallbacksAndMessages(null)
        handler.value.post(heartbeatRunnable)
    }

    fun onSayHi() {
        // Each of these scene reports is sent only when runIfAcquisition runs the block.
        runIfAcquisition {
            reportOnlineStatus(UserOnlineStatusType.SAY_HI.name)
        }
    }

    fun onMatchCancel() {
        runIfAcquisition {
            reportOnlineStatus(UserOnlineStatusType.MATCH_CANCEL.name)
        }
    }

    fun onSeeChatMateInfo() {
        runIfAcquisition {
            reportOnlineStatus(UserOnlineStatusType.SEE_CHAT_MATE_INFO.name)
        }
    }

    fun afterRechargeNotCall() {
        runIfAcquisition {
            reportOnlineStatus(UserOnlineStatusType.PAY_NOT_CALL.name)
        }
    }

    fun afterSignIndNotCall() {
        runIfAcquisition {
            reportOnlineStatus(UserOnlineStatusType.SIGN_IN_SCENE.name)
        }
    }

    fun onVideoCallExperienceCardLast() {
        runIfAcquisition {
            reportOnlineStatus(UserOnlineStatusType.VIDEO_CALL_EXPERIENCE_CARD.name)
        }
    }

    fun onRechargeCancel() {
        runIfAcquisition {
            reportOnlineStatus(UserOnlineStatusType.RECHARGE_CANCEL.name)
        }
    }

    fun onMsgFreeCardOver() {
        runIfAcquisition {
            reportOnlineStatus(UserOnlineStatusType.INFORMATION_SEND_FREE_CARD_END.name)
        }
    }

    fun foregroundNotCall() {
        runIfAcquisition {
            reportOnlineStatus(UserOnlineStatusType.MINUTE_NOT_CALL.name)
        }
    }

    fun onMsgSendFreeCard() {
        runIfAcquisition {
            reportOnlineStatus(UserOnlineStatusType.INFORMATION_SEND_FREE_CARD.name)
        }
    }

    private var gotBaseConfig = false

    fun onGotBaseConfig() {
        LogUtils.logDebug(TAG, "onGotBaseConfig")
        // Guards against subscribing to the event bus twice, which would run onLogin twice for
        // each login.
        if (gotBaseConfig) return
        gotBaseConfig = true
        // Every KeyedValue event reaches onLoginSuccessEvent, which filters by key.
        EventBus.getInstance().subscribe(KeyedValue::class.java) { onLoginSuccessEvent(it) }
        // The heartbeat is scheduled even when logged out; the runnable then sees canReport false
        // and stops.
        if (UserController.isLogin()) {
            reportOnlineStatus(UserOnlineStatusType.ON_LINE.name)
        }

        // 每隔一段时间进行上报
        scheduleHeartbeat()
    }

    // 收到登入成功事件
    private fun onLoginSuccessEvent(event: KeyedValue<*>) {
        // Only the "loginSuccess" key restarts the heartbeat; all other keys are ignored.
        if (event.key == "loginSuccess") onLogin()
    }
}
