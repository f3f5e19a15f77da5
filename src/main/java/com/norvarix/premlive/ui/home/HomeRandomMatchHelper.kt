/*
 * Runs the home screen's random video match loop: it asks the server for a match, places the call,
 * and keeps retrying until a call connects, the user closes the floating match view, or the
 * waiting window runs out. A CountDownTimer bounds the whole search, and a separate handler
 * timeout bounds each single invite; the timer's ticks drive retries that a failed request has
 * flagged. Global call-state changes and floating-view events feed back into the same flags, so a
 * call ending can start the next match, end the session, or fail it with a toast. The call-state
 * observer is registered forever in init, so release must be called to remove it.
 */
package com.norvarix.premlive.ui.home

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.App
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.business.GuidCallPayReportHelper
import com.norvarix.premlive.base.data.event.FloatViewEvent
import com.norvarix.premlive.base.eventbus.EndRandomMatchEvent
import com.norvarix.premlive.base.eventbus.SignInRandomCancel
import com.norvarix.premlive.base.interfaces.ListRefreshCallback
import com.norvarix.premlive.base.interfaces.LoadingDialogController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.fragment.BaseMainFragment
import com.norvarix.premlive.base.utils.PackedIntUtils
import com.norvarix.premlive.base.utils.PermissionUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.ktx.launchInLifecycleOwner
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.base.view.floatview.FloatViewManager
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.helper.RandomMatchHelper
import com.norvarix.premlive.utils.AppStatisticalUtils
import com.norvarix.premlive.video.CallKitActivity
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.call.CallHelper
import com.norvarix.premlive.video.model.CallContent
import com.norvarix.premlive.video.model.CallScene
import io.reactivex.disposables.Disposable
import com.norvarix.premlive.base.net.ApiClient as AppEventBus
import kotlinx.coroutines.delay
import java.util.UUID
import app.data.model.KeyedValue
import call.signal.CallState
import call.signal.CallStateObject
import call.signal.CallStatusIdle
import logging.LogUtils
import app.net.ResponseObserver
import rxbus.EventBus

internal class HomeRandomMatchHelper(
    val fragment: BaseMainFragment
) {
    /**
     * Non-null for as long as the overall waiting window is open; onMatchTimeout and the idle
     * call-state branch use this to choose between retrying and giving up.
     */
    private var countDownTimer: CountDownTimer? = null
    private var matchAttempts = 0
    /**
     * Set only after a failed request while loop matching is on; the next timer tick consumes it
     * by requesting again.
     */
    private var retryPending = false
    /**
     * True while a single invite's timeout is pending, which stops timer ticks from firing a
     * second request over a live invite.
     */
    private var matchTimeoutArmed = false
    /**
     * Guards requestMatch so overlapping triggers (timer tick, timeout, idle call state) send at
     * most one request at a time.
     */
    private var requestInFlight = false
    private var requestDisposable: Disposable? = null
    private var traceId = ""
    /**
     * Starts true so the first timer tick, which arrives as soon as the timer starts, only clears
     * it and does not retry straight away.
     */
    private var canMatch = true
    private val mainHandler = Handler(Looper.getMainLooper())
    /************************* 是否在随机匹配流程 */
    var matching = false
    /**
     * Remembers where the current session started, so chained matches and endRandomMatch report
     * the same origin.
     */
    private var source = ""

    val isTimerIdle: Boolean get() = countDownTimer == null

    // 定义Observer对象
    private val callStateObserver = Observer<CallState> { state ->
        onCallStateChanged(state)
    }

    // 在init块中添加observeForever
    init {
        GlobalCallManager.instance.getCallStateLiveData().observeForever(callStateObserver)
        observeFloatViewEvents()
    }

    /**
     * Removing the forever observer matters here: it is not tied to the fragment's lifecycle, so
     * without this the helper keeps reacting to call states.
     */
    fun release() {
        GlobalCallManager.instance.getCallStateLiveData().removeObserver(callStateObserver)
        requestInFlight = false
        reset()
        requestDisposable?.dispose()
    }

    fun reset() = resetState()

    /************************* 随机匹配核心业务 */

    fun requestMatch(listener: LoadingDialogController? = null, isFirst: Boolean = false, isLoop: Boolean = false) {
        if (requestInFlight) return
        requestInFlight = true
        // Only calls that come with a dialog controller (a fresh start) get a new trace id;
        // retries reuse it, so cancelMatchRequest cancels the whole session under one id.
        if (listener != null) {
            traceId = buildTraceId()
        }
        val params = mapOf(
            "callPage" to "0",
            "traceId" to traceId
        )
        refreshMatchState(true, isFirst)
        // Loop retries wait 1000 ms before sending; first requests go out at once.
        requestDisposable = RxUtils.subscribeDelayed(
            if (isLoop) 1000L else 0L,
            AppEventBus.getApi().requestRandomMatch(params),
            object : ResponseObserver<Response<CallContent>> {
                override fun onNext(response: Response<CallContent>) {
                    requestInFlight = false
                    retryPending = false
                    // Has no effect if the waiting window is already running, so a successful
                    // retry does not extend the overall limit.
                    startCountDownTimer()
                    CallHelper.instance.startCall(
                        fragment.requireContext(),
                        response.data.targetLogin,
                        PackedIntUtils.pack(1, 2),
                        CallScene.MATCH,
                        true,
                        false,
                        response.data
                    )
                    armMatchTimeout()
                    AppStatisticalUtils.instance.clickVideoListMatchResult(UserController.instance.getLogin(), response.data.targetLogin, 3)
                }

                override fun onFailure(errorResponse: Response<*>) {
                    requestInFlight = false
                    LogUtils.printError("HomeRandomMatch", errorResponse.messageAndCode, true)
                    retryPending = false
                    // On this error code nothing is retried: after 1 s the floating view and match
                    // view are hidden, and the recharge view is shown unless the call screen is on
                    // top.
                    if (errorResponse.code() == 50101) {
                        fragment.launchInLifecycleOwner {
                            delay(1000)
                            if (fragment.activity is BaseActivity) {
                                GuidCallPayReportHelper.updateReportPending(false)
                                val callKitResumed = App.instance.topActivity is CallKitActivity
                                FloatViewManager.hide(force = true, isDestroy = callKitResumed)
                                EventBus.getDefault().post(KeyedValue<String>("EVENT_HIDE_MATCH_VIEW"))
                                if (callKitResumed) return@launchInLifecycleOwner
                                EventBus.getDefault().post(KeyedValue<String>("EVENT_SHOW_RECHARGE_VIEW"))
                            }
                        }
                    } else {
                        if (RandomMatchHelper.instance.isLoopMatch()) {
                            retryPending = true
                        }
                        // Opens the waiting window if needed, so a failed first request still
                        // retries on later ticks or ends in onMatchFailed.
                        startCountDownTimer()
                    }
                    AppStatisticalUtils.instance.clickVideoListMatchResult(UserController.instance.getLogin(), null, 2)
                }
            })
    }

    fun armMatchTimeout() {
        matchTimeoutArmed = true
        mainHandler.removeCallbacks(matchTimeoutRunnable)
        // Any earlier pending timeout is removed first, so only the latest invite can time out.
        mainHandler.postDelayed(matchTimeoutRunnable, RandomMatchHelper.instance.getMatchInviteTime())
    }

    fun disarmMatchTimeout() {
        matchTimeoutArmed = false
        mainHandler.removeCallbacks(matchTimeoutRunnable)
    }

    fun resetState() {
        disarmMatchTimeout()
        retryPending = false
        canMatch = true
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * The total duration is the maximum waiting time and ticks come every match interval. For
     * example, with 30000 and 5000, a failure flagged at 7 s is retried on the tick at about 10 s.
     */
    fun startCountDownTimer() {
        if (countDownTimer != null) return
        countDownTimer = object : CountDownTimer(
            RandomMatchHelper.instance.getMatchMaxWaitingTime(),
            RandomMatchHelper.instance.getMatchInterval()
        ) {
            override fun onFinish() {
                retryPending = false
                countDownTimer?.cancel()
                countDownTimer = null
                // If an invite is still ringing when the window closes, failure is left to the
                // call-state flow instead of being reported here.
                if (!GlobalCallManager.instance.isInviting()) {
                    onMatchFailed()
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (canMatch) {
                    canMatch = false
                } else if (retryPending && !matchTimeoutArmed) {
                    requestMatch()
                }
            }
        }
        countDownTimer!!.start()
    }

    private val matchTimeoutRunnable = Runnable {
        onMatchTimeout()
    }

    private fun onMatchTimeout() {
        // With the window still open, the unanswered invite is cancelled and, if the floating view
        // is showing, a new request starts; once the window has closed, the session fails.
        if (countDownTimer != null) {
            GlobalCallManager.instance.cancelInviteOrMatch()
            if (FloatViewManager.isActive) {
                requestMatch()
            }
        } else {
            onMatchFailed()
        }
    }

    fun hideMatchView() {
        resetState()
        refreshMatchState(false)
        GlobalCallManager.instance.cancelInviteOrMatch()
        FloatViewManager.hide()
        EventBus.getDefault().post(KeyedValue<String>("EVENT_HIDE_MATCH_VIEW"))
    }

    /**
     * keepFloating is only applied when activating; deactivating just notifies listeners.
     */
    fun refreshMatchState(active: Boolean, keepFloating: Boolean = false) {
        if (active) FloatViewManager.setKeepFloatingNotify(keepFloating)
        RandomMatchHelper.instance.notifyListeners()
    }

    private fun onMatchFailed() {
        cancelMatchRequest()
        hideMatchView()
        ToastUtils.showToastWithDuration(fragment.getString(R.string.app_there_are_no_matches_at_this_time_try_again_later))
        AppStatisticalUtils.instance.clickVideoListMatchResult(UserController.instance.getLogin(), null, 1)
    }

    fun cancelMatchRequest() {
        val params = mapOf("traceId" to traceId)
        // Sent without an observer, so its result and errors are ignored.
        RxUtils.subscribe(AppEventBus.getApi().cancelMatch(params), null)
    }

    /**
     * Disposing drops any pending response, so neither onNext nor onFailure runs for it.
     */
    fun cancelPendingRequest() {
        requestInFlight = false
        requestDisposable?.dispose()
    }

    /************************* eventbus发送点 、 存储点 */

    private fun observeFloatViewEvents() {
        EventBus.getDefault().observe(FloatViewEvent::class.java, fragment.lifecycle) { event ->
            handleFloatViewEvent(event)
        }
    }

    private fun handleFloatViewEvent(state: FloatViewEvent) {
        // State 0 is the floating view closing. The match state is always cleared, while call
        // cancelling and ending the session depend on the event's own flags.
        if (state.state == 0) {
            resetState()
            refreshMatchState(false)
            if (state.isCallCancel) {
                GlobalCallManager.instance.cancelInviteOrMatch(keepState = state.unCancelCallingState)
                cancelPendingRequest()
            }
            if (state.isManualShutdown) {
                // A manual shutdown resets the attempt counter, so the next chained match counts
                // as first again.
                matchAttempts = 0
                cancelMatchRequest()
                GuidCallPayReportHelper.flushPendingReport()
                endRandomMatch()
            }
        }
    }

    private fun onCallStateChanged(state: CallState) {
        // A connected call ends the search: timers are cleared and the floating view is hidden
        // without being destroyed.
        if (state == CallStateObject) { // 通话中
            GuidCallPayReportHelper.updateReportPending(FloatViewManager.isActive)
            resetState()
            refreshMatchState(false)
            FloatViewManager.hide(false)
        } else if (state is CallStatusIdle) {
            if (FloatViewManager.isActive) {
                disarmMatchTimeout()
                // An idle state while floating means the invite ended without a call. It retries
                // while the window is open and gives up once the timer is gone.
                if (isTimerIdle) {
                    hideMatchView()
                    ToastUtils.showToastWithDuration(fragment.getString(R.string.app_there_are_no_matches_at_this_time_try_again_later))
                } else {
                    requestMatch()
                }
            } else {
                val aBoolean = state.ext["IS_HANGUP_MATCH_NEXT"] as? Boolean ?: false
                val isFreeOrMatch = state.ext["IS_FREE_OR_MATCH"] as? Boolean ?: false
                // Chains the next match only for a free or match call that was hung up with "match
                // next", and not for a chat mate. The first chained match after a reset gets
                // isFirst true (matchAttempts 1), and later ones get false.
                if (isFreeOrMatch && !RandomMatchHelper.instance.isChatMate() && aBoolean) {
                    ++matchAttempts
                    startMatch(matchAttempts == 1,true,source)
                } else {
                    endRandomMatch()
                    source = ""
                }
            }
            EventBus.getDefault().post(KeyedValue<String>("event_refresh_golden"))
        }
    }

    private fun buildTraceId(): String {
        return UserController.instance.getLogin() + "_" + UUID.randomUUID()
    }

    private fun requestMatchWithSource(isFirst: Boolean, isLoop: Boolean, source: String) {
        // Without a loaded config nothing is requested and source is left unchanged.
        if (RandomMatchHelper.instance.getConfig() == null) return
        this.source = source
        requestMatch(fragment, isFirst, isLoop)

    }

    fun startMatch(isFirst: Boolean = false, isLoop: Boolean = false, from: String = "") {
        matching = true
        RechargeStatisticalUtils.setSource(RechargeStatisticalUtils.RechargeSource.SOURCE_RANDOM_MATCH_CALL.source)
        // The match only starts from the granted callback; the other callback clears matching, so
        // a start that is not granted leaves the flow idle.
        PermissionUtils.requestWithSettings(BaseApplication.getInstance().topActivity, object : ListRefreshCallback {
            override fun onListLoaded(list: List<String>?, allGranted: Boolean) {
                if (allGranted) {//获取所有权限
                    requestMatchWithSource(isFirst, isLoop, from)
                    if (from == "from_new_user_card"){
                        EventBus.getDefault().post(KeyedValue("EVENT_SHOW_MATCH_VIEW",from))
                    }

                }
            }

            override fun onListRefreshed(list: List<String>?, allGranted: Boolean) {
                matching = false
            }

        })
    }

    /**
     * 结束匹配
     */
    private fun endRandomMatch() {
        matching = false
        // Only a "Check-in" source gets the extra cancel event; every source gets
        // EndRandomMatchEvent.
        if (source == "Check-in") {
            EventBus.getDefault().post(SignInRandomCancel())
        }
        EventBus.getDefault().post(EndRandomMatchEvent(source))
    }

    companion object

}
