/*
 * Drives paid-conversion prompts for users who are not chat mates. Three delayed main-looper
 * Handler messages fire after a payment, after a cancelled sign-in random match, and after time in
 * the foreground without a call; each records a UserOnlineStatusType name in userEventType and,
 * under runIfAcquisition, sends a HeartbeatHelper report. A RongCoreClient listener reacts to
 * "cmd:paidConversionV2" messages: during a call it reports the call id plus userEventType to the
 * API, and otherwise it opens ChatMateRecommendActivity and counts the day's shows in MMKV. The
 * foreground timer grows with showRound, is paused in onPause, resumes from the saved remainder in
 * onDismissed, and restarts after every call end. onCreate registers the bus observers and the
 * Rong listener, onEnqueue starts the first timer, and onDestroy removes the Rong listener.
 */
package com.norvarix.premlive.business.plugin

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.content.RecommendChatMateInfo
import com.norvarix.premlive.base.content.RecommendChatMateMessageContent
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.data.request.UserOnlineStatusType
import com.norvarix.premlive.base.eventbus.LaunchVideoCallSuccessEvent
import com.norvarix.premlive.base.eventbus.SignInRandomCancel
import com.norvarix.premlive.base.eventbus.VideoCallEndEvent
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.support.videocall.VideoCallController
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.ktx.minute
import com.norvarix.premlive.business.priority.PriorityDialogManager
import com.norvarix.premlive.business.priority.PriorityPlugin
import com.norvarix.premlive.ui.chatmate.ChatMateRecommendActivity
import com.norvarix.premlive.base.business.HeartbeatHelper
import com.norvarix.premlive.base.net.ApiClient as ApiService
import io.rong.imlib.RongCoreClient
import io.rong.imlib.listener.OnReceiveMessageWrapperListener
import io.rong.imlib.model.ReceivedProfile
import app.acquisition.runIfAcquisition
import logging.LogUtils
import logging.MmkvStore
import app.net.ResponseObserver
import app.data.model.KeyedValue
import rxbus.EventBus as AppEventBus

class RefineChatMateRecommendPlugin : PriorityPlugin() {
    companion object {
        /**
         * The value stored under this key is the string from DateUtils.getCurrentDate(), then
         * ",,", then the count.
         */
        const val KEY_TODAY_SHOW_COUNT = "today_accept_show_count_%s"  //今日推荐展示次数
        /**
         * These three codes tell the timers apart, so one can be cancelled without touching the
         * others.
         */
        private const val MSG_PAY_NOT_CALL = 1000
        private const val MSG_SIGN_IN_NOT_CALL = 2000
        private const val MSG_FOREGROUND_NOT_CALL = 3000
    }

    /**
     * Together with the 1.minute terms in computeDelay, this is passed to sendEmptyMessageDelayed,
     * so it is read as milliseconds.
     */
    private val baseDelay = 3.minute
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Both guards are read when a message fires, not when it is posted, so a user who
            // becomes a chat mate or hits the daily cap in the meantime gets no report and no
            // userEventType change.
            if (isChatMate) return
            if (isDailyLimitReached) return
            when (msg.what) {
                MSG_PAY_NOT_CALL -> {
                    // 充值后没有视频
                    userEventType =
                        UserOnlineStatusType.PAY_NOT_CALL.name
                    // 上报
                    runIfAcquisition { HeartbeatHelper.afterRechargeNotCall() }
                }

                MSG_SIGN_IN_NOT_CALL -> {
                    userEventType = UserOnlineStatusType.SIGN_IN_SCENE.name
                    // 上报
                    runIfAcquisition { HeartbeatHelper.afterSignIndNotCall() }
                }

                MSG_FOREGROUND_NOT_CALL -> {
                    // 前台没有视频
                    userEventType =
                        UserOnlineStatusType.MINUTE_NOT_CALL.name
                    runIfAcquisition { HeartbeatHelper.foregroundNotCall() }
                    LogUtils.logDebug("RefineChatMateRecommendPlugin", "report foreground not video call")
                }
            }
        }
    }

    /**
     * 记录暂停时剩余的上报延时
     */
    private var remainingDelay = 0L
    /**
     * This is written only when a foreground timer is actually posted; onPause subtracts it to
     * find the time already elapsed.
     */
    private var scheduleStartMillis = 0L
    /**
     * Multiplies the configured extra delay; it is raised by one on each CANCEL from the recommend
     * page and reset to 1 on logout.
     */
    private var showRound = 1 //默认第一轮推荐

    private var userEventType: String = "" //用户操作事件类型

    /**
     * If paidConversionMaxCount is 0 or less, this is true even before any show today.
     */
    private val isDailyLimitReached: Boolean
        get() = getTodayShowCount() >= UserController.getBaseConfig().paidConversionMaxCount

    private val isNewUserPaidConversion: Boolean
        get() = UserController.getBaseConfig().paidConversionNewUser

    private val isChatMate: Boolean
        get() = UserController.getUserInfo().isChatMate

    /**
     * With no priorities, this plugin queues no dialog of its own; it only starts an activity.
     */
    override val priorities: Array<Int>
        get() = arrayOf()

    override fun onEnqueue() {
        super.onEnqueue()
        // First round example: base 3 min and paidConversionAddX 2 give 3 + 2×1 = 5 minutes.
        scheduleForegroundReport(computeDelay())
    }

    private fun registerEventListeners() {
        // This is checked only once, at onCreate, so a user who is a chat mate at that point never
        // gets these observers.
        if (isChatMate) return
        AppEventBus.getInstance()
            .observe(PaySuccessEvent::class.java, lifecycleRegistry) { event: PaySuccessEvent -> onPaySuccess(event) }
        AppEventBus.getInstance().observe(KeyedValue::class.java, lifecycleRegistry) { event: KeyedValue<*> ->
            onLogoutEvent(
                event
            )
        }
        AppEventBus.getInstance().observe(
            LaunchVideoCallSuccessEvent::class.java,
            lifecycleRegistry
        ) { event: LaunchVideoCallSuccessEvent ->
            onLaunchVideoCallSuccess(
                event
            )
        }
        AppEventBus.getInstance()
            .observe(SignInRandomCancel::class.java, lifecycleRegistry) { event: SignInRandomCancel ->
                onSignInRandomCancel(
                    event
                )
            }
        AppEventBus.getInstance()
            .observe(VideoCallEndEvent::class.java, lifecycleRegistry) { event: VideoCallEndEvent ->
                onVideoCallEnd(
                    event
                )
            }
        AppEventBus.getInstance().observe(
            ChatMateRecommendPageEvent::class.java,
            lifecycleRegistry
        ) { event: ChatMateRecommendPageEvent ->
            onRecommendPageEvent(
                event
            )
        }
    }

    override fun onCreate() {
        super.onCreate()
        registerEventListeners()
        // This is paired with the removal in onDestroy so the listener does not outlive the
        // plugin.
        RongCoreClient.addOnReceiveMessageListener(messageListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        RongCoreClient.removeOnReceiveMessageListener(messageListener)
    }

    override fun onPause() {
        super.onPause()
        if (isChatMate) return
        // Worked example: with a 5-minute delay paused after 2 minutes, remainingDelay is 3
        // minutes. computeDelay uses the current showRound, so a round raised since scheduling
        // lengthens the remainder.
        if (handler.hasMessages(MSG_FOREGROUND_NOT_CALL)) {
            //注意计算时间的顺序，先计算，再移除
            remainingDelay = computeDelay() - (System.currentTimeMillis() - scheduleStartMillis)
            // Both branches clear every pending message, so the pay and sign-in timers are dropped
            // on pause and are not resumed.
            handler.removeCallbacksAndMessages(null)
        } else {
            handler.removeCallbacksAndMessages(null)
        }
    }

    override fun onDismissed() {
        super.onDismissed()
        if (isChatMate) return
        if (remainingDelay > 0) {
            // The pending message is removed first because scheduleForegroundReport does nothing
            // while one is queued.
            handler.removeMessages(MSG_FOREGROUND_NOT_CALL)
            scheduleForegroundReport(remainingDelay)
        }
        // Clearing the remainder makes a later dismiss without a new pause schedule nothing.
        remainingDelay = 0L
    }

    private fun scheduleForegroundReport(delayMillis: Long) {
        if (isChatMate) return
        // A pending timer wins. Callers that need a restart, such as onVideoCallEnd, must remove
        // it first. advanceAndReschedule does not remove it, so a raised round only affects the
        // next schedule while a timer is pending.
        if (handler.hasMessages(MSG_FOREGROUND_NOT_CALL)) return
        handler.sendEmptyMessageDelayed(MSG_FOREGROUND_NOT_CALL, delayMillis)
        scheduleStartMillis = System.currentTimeMillis()
    }

    private fun resetOnLogout() {
        // All three timers are dropped and none is restarted here; the next foreground timer
        // starts on the next call end or dismiss.
        handler.removeCallbacksAndMessages(null)
        showRound = 1
    }

    private fun advanceAndReschedule() {
        showRound += 1
        scheduleForegroundReport(computeDelay())
    }

    private fun computeDelay(): Long {
        // Example: base 3 min, paidConversionAddX 2, showRound 3 gives 3 + 2×3 = 9 minutes.
        return baseDelay + UserController.getBaseConfig().paidConversionAddX * 1.minute * showRound
    }

    private fun onAccepted() {}

    private val messageListener: OnReceiveMessageWrapperListener =
        object : OnReceiveMessageWrapperListener() {
            override fun onReceivedMessage(message: io.rong.imlib.model.Message?, profile: ReceivedProfile?) {
                // Every other object name is ignored.
                if (message?.objectName == "cmd:paidConversionV2") {
                    val callController = VideoCallController
                    if (callController.isCalling()) {
                        //收到消息上报
                        val callId = callController.getCallId()
                        // userEventType is sent as it stands, which may still be empty if no timer
                        // has fired yet.
                        reportPaidConversion(callId)
                    } else {
                        //非通话中，展示弹窗
                        if (message.content is RecommendChatMateMessageContent) {
                            (message.content as? RecommendChatMateMessageContent)?.let {
                                // Nothing happens unless the content is a
                                // RecommendChatMateMessageContent with non-null chatMateInfo.
                                it.chatMateInfo?.let { info ->
                                    onRecommendReceived(info)
                                }
                            }
                        }
                    }
                }
            }
        }

    /**
     * 视频通话已接通
     * 清掉延时消息
     *
     * @param event 视频接通事件
     */
    private fun onLaunchVideoCallSuccess(event: LaunchVideoCallSuccessEvent) {
        // Random-match calls leave the pay and sign-in timers running.
        if (!event.randomMatch) {
            handler.removeMessages(MSG_PAY_NOT_CALL)
            handler.removeMessages(MSG_SIGN_IN_NOT_CALL)
        }
        //任何视频都取消前台未视频上报
        handler.removeMessages(MSG_FOREGROUND_NOT_CALL)
    }

    /**
     * 充值消息
     *
     * @param paySuccessEvent 充值消息
     */
    private fun onPaySuccess(paySuccessEvent: PaySuccessEvent) {
        if (isNewUserPaidConversion) {
            // Each payment posts another message, because Handler does not merge duplicates, so
            // several reports can follow several payments.
            handler.sendEmptyMessageDelayed(MSG_PAY_NOT_CALL, 1.minute)
        }
    }

    /**
     * 未接听弹窗
     *
     * @param randomCancel 弹窗消息
     */
    private fun onSignInRandomCancel(randomCancel: SignInRandomCancel) {
        //非新用户转化，则重新计时
        if (!isNewUserPaidConversion) {
            // This is the reverse of onPaySuccess's condition, so one config value enables exactly
            // one of the pay and sign-in timers.
            handler.sendEmptyMessageDelayed(MSG_SIGN_IN_NOT_CALL, 1.minute)
        }
    }

    private fun onVideoCallEnd(event: VideoCallEndEvent) {
        // Each call end restarts the full delay for the current round rather than resuming a
        // remainder.
        handler.removeMessages(MSG_FOREGROUND_NOT_CALL)
        scheduleForegroundReport(computeDelay())
    }

    /**
     * 退出登录
     * @param event 退出登录事件
     */
    private fun onLogoutEvent(event: KeyedValue<*>) {
        // Other KeyedValue keys on the bus are ignored.
        if (event.key == "logout") {
            resetOnLogout()
        }
    }

    private fun onRecommendPageEvent(event: ChatMateRecommendPageEvent) {
        when (event.type) {
            ChatMateRecommendPageEventType.CANCEL -> {
                // Example: with paidConversionAddX 2, round 1 lasts 5 minutes, and after a cancel
                // the next timer is 7 minutes.
                advanceAndReschedule() // 取消，延长等待后再推
            }

            ChatMateRecommendPageEventType.ACCEPT -> {
                onAccepted()
            }

            else -> {}
        }
    }

    /**
     * 通话中收到推荐消息时上报
     */
    private fun reportPaidConversion(callId: String) {
        // These two keys form the request body.
        val audiences = mapOf("chatMateLogin" to callId, "userEventType" to userEventType)
        // The callback does nothing with either result, so a failed report is neither retried nor
        // logged here.
        RxUtils.subscribe(
            ApiService.getApi()
                .reportPaidConversion((audiences)), RecommendChatMateCallback()
        )
    }

    private fun onRecommendReceived(info: RecommendChatMateInfo) {
        if (isChatMate) return
        // A recommendation that arrives while the page is already on top is dropped, so it is not
        // counted either.
        if (BaseApplication.getInstance().topActivity is ChatMateRecommendActivity) return
        //记录数据
        showRecommendActivity(info)
    }

    /**
     * 记录今日推荐展示次数
     *
     */
    private fun incrementTodayShowCount() {
        try {
            val cacheInfo = MmkvStore.getString3(KEY_TODAY_SHOW_COUNT)
            val cacheInfoList = cacheInfo.split(",,")
            // Example: a stored "<today>,,2" becomes "<today>,,3", while a value with any other
            // date starts over at 1.
            val newCacheInfo = if (cacheInfoList.isNotEmpty() && cacheInfoList[0] == DateUtils.getCurrentDate()) {
                "${cacheInfoList[0]},,${cacheInfoList[1].toInt() + 1}"
            } else {
                DateUtils.getCurrentDate() + ",,1"
            }
            MmkvStore.putString2(KEY_TODAY_SHOW_COUNT, newCacheInfo)
        } catch (e: java.lang.Exception) {
            // On any exception the count is left unchanged and only a warning is logged.
            LogUtils.logWarn("RefineChatMateRecommendPlugin", e.message)
        }
    }

    /**
     * 今日推荐展示次数
     */
    private fun getTodayShowCount(): Int {
        var count = 0
        val cacheInfo = MmkvStore.getString3(KEY_TODAY_SHOW_COUNT)
        val cacheInfoList = cacheInfo.split(",,")
        // A value from an earlier date yields 0, so the count resets each day without a write.
        if (cacheInfoList.isNotEmpty() && cacheInfoList[0] == DateUtils.getCurrentDate()) {
            count = cacheInfoList[1].toInt()
        }
        return count
    }

    private fun showRecommendActivity(info: RecommendChatMateInfo) {
        val mainActivity = PriorityDialogManager.getMainActivity()
        // The count is increased only when an activity is available to start the page, so shows
        // that are skipped do not use up the daily cap.
        if (mainActivity == null || mainActivity.isFinishing || mainActivity.isDestroyed) return
        incrementTodayShowCount()
        val intent = Intent(mainActivity, ChatMateRecommendActivity::class.java)
        // The info is passed under the "chat_mate_info" extra.
        intent.putExtra("chat_mate_info", info)
        mainActivity.startActivity(intent)
    }

    // <editor-fold defaultstate="collapsed" desc="recommend_chat_mate_callback">
    class RecommendChatMateCallback : ResponseObserver<Response<Any?>> {
        @SuppressLint("NotifyDataSetChanged")
        override fun onNext(t: Response<Any?>) {
        }

        override fun onFailure(errorResponse: Response<*>) {
        }
    }
    // </editor-fold>
}
