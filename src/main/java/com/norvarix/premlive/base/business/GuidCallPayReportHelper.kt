/*
 * A singleton holds a free-message card count, a countdown and pending flags, and turns them into
 * HeartbeatHelper reports and a one-time recharge-view event on the bus. Callers feed it state
 * through the update methods and tickCountdown. onActivityResumed then reads that state: it shows
 * the recharge view once the countdown has finished and, if a card flag is pending, sends a
 * heartbeat and asks the server how many cards remain. Every report is gated by UserController
 * checks.
 */
package com.norvarix.premlive.base.business

import android.content.Context

import rxbus.EventBus

import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.net.ext.launchRequest
import com.norvarix.premlive.base.support.user.UserController

import app.data.model.KeyedValue

object GuidCallPayReportHelper {
    var started = false
        private set
    private var lastMsgCount = 0
    private var countdown = 0
    private var reportPending = false
    /**
     * This is set when the recharge view is posted and never cleared, so the view is shown at most
     * once per process.
     */
    private var rechargeViewShown = false
    private var guidCardPending = false

    var countdownFinished = false
        private set

    fun start() {
        started = true
    }

    fun flushPendingReport() {
        if (!isReportEnabled()) return

        // The pending flag is cleared only after the heartbeat fires; if reporting is disabled,
        // the flag stays set for a later call.
        if (reportPending) {
            HeartbeatHelper.onMatchCancel()

            reportPending = false
        }
    }


    /**
     * 上报剩余的体验卡消息，服务端返回剩余数量不大于0时结束
     */
    private fun reportLastMsgCard() {
        // Only an exact zero skips the request; a negative count still sends it.
        if (lastMsgCount == 0) return

        launchRequest({
            KBaseApis.getServer().sendFreeCard("EXPERIENCE_CARD", "INFORMATION_SEND_FREE_CARD")
        }, {
            // When the server reports no cards left, the card-over heartbeat fires and the count
            // is zeroed, so later calls skip the request.
            if (it.data <= 0) {
                reportHeartbeat()
                lastMsgCount = 0
            }
        })
    }

    fun updateLastMsgCount(count: Int) {
        // The finished flag is cleared only when the previous count was positive.
        if (lastMsgCount > 0) {
            countdownFinished = false
        }

        lastMsgCount = count
    }

    fun updateCountdown(value: Int) {
        countdown = value
    }

    fun updateReportPending(pending: Boolean) {
        reportPending = pending
    }

    fun updateGuidCardPending(pending: Boolean) {
        guidCardPending = pending
    }

    fun tickCountdown() {
        // For example, a countdown of 2 ticks to 1, then to 0, which sets finished; one more tick
        // reaches -1, and after that ticks are ignored.
        if (countdown <= -1) return

        countdown--
        if (countdown <= 0) {
            countdownFinished = true
        }
    }

    fun onActivityResumed(context: Context) {
        if (!isUserEligible()) return

        showRechargeView()
        if (guidCardPending) {
            sendPendingHeartbeat()
            guidCardPending = false

            // 上报剩余卡
            reportLastMsgCard()
        }
    }

    private fun showRechargeView() {
        if (!isUserEligible()) return

        if (!rechargeViewShown && countdownFinished) {
            HeartbeatHelper.onVideoCallExperienceCardLast()

            EventBus.instance().post(KeyedValue<Any>("EVENT_SHOW_RECHARGE_VIEW"))

            rechargeViewShown = true
        }
    }

    fun reportHeartbeatOnStart() {
        if (!isReportEnabled()) return

        HeartbeatHelper.onSeeChatMateInfo()
    }

    private fun sendPendingHeartbeat() {
        if (!isReportEnabled()) return

        HeartbeatHelper.onMsgSendFreeCard()
    }

    private fun reportHeartbeat() {
        if (!isReportEnabled()) return

        HeartbeatHelper.onMsgFreeCardOver()
    }

    private fun isUserEligible(): Boolean {
        // This passes only for non-female users whose id is zero or negative.
        if (UserController.isFemale()) return false
        if (UserController.getUserId() > 0) return false

        return true
    }

    private fun isReportEnabled(): Boolean {
        // Reporting also requires the application to have started activities.
        if (!BaseApplication.getInstance().hasStartedActivities()) return false
        if (UserController.isFemale()) return false
        if (UserController.getUserId() > 0) return false

        return true
    }

    fun sendRegularHeartbeat() {
        if (!isUserEligible()) return

        return HeartbeatHelper.onRechargeCancel()
    }

    fun resumeReport() {
        if (!isUserEligible()) return

        HeartbeatHelper.onSayHi()
        reportLastMsgCard()
    }

    fun isStarted(): Boolean {
        return started
    }

    fun isCountdownFinished(): Boolean {
        return countdownFinished
    }
}
