/*
 * Tracks a call's coin balance against the per-minute cost and runs a countdown that, when it
 * ends, either hangs up the call or marks the free card as used. Construction reads the starting
 * state from CallContent and subscribes to the global server-signal LiveData. Each "balanceUpdate"
 * or "nextPayTime" signal flows through onSignalling into updateBalance, which recomputes isEnough
 * and decides whether to start or stop the CountDownTimer. Timer ticks and state changes reach the
 * BalanceListener as BalanceUpdateEvent objects. clear() has to be called to remove the forever
 * observer and cancel the timer; until then the tracker keeps receiving signals.
 */
package com.norvarix.premlive.video.call

import android.app.Activity
import android.os.CountDownTimer
import androidx.lifecycle.Observer
import call.signal.isFreeOrMatch
import com.norvarix.lib.core.net.interceptor.TimeSyncInterceptor
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.eventbus.ExitRoomDirectlyEvent
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.video.CallKitActivity
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.helper.CallStatisticalUtils
import com.norvarix.premlive.video.im.model.BalanceContent
import com.norvarix.premlive.video.model.CallContent
import com.norvarix.premlive.video.model.signalling.Signalling
import com.norvarix.premlive.video.view.Clearable
import rxbus.EventBus
import util.MathUtils

class CallBalanceTracker(
    private val roomId: String,
    content: CallContent,
    private val listener: BalanceListener
) : Clearable {
    /**
     * The larger of the chat mate's cost and lastCost; a balance below this counts as
     * insufficient.
     */
    private var costPerMinute: Int
    private var isFreeCardScene: Boolean
    /**
     * Set in init to true outside free or match scenes, so the free-card branches are skipped
     * there.
     */
    private var freeCardUsed = true
    /**
     * In seconds; the default of 60 is always overwritten in init from the first billing time.
     */
    private var timeCardUsedDuration: Long = 60
    private var balance: Long
    private var isCharger: Boolean

    /**
     * 下次扣费的时间（毫秒）
     */
    private var nextPayTime: Long
    private var countDownTimer: CountDownTimer? = null
    /**
     * Stays false until the first balance signal arrives, because init stores the balance without
     * comparing it to the cost.
     */
    private var isEnough = false
    /**
     * Previous isEnough value, which lets updateBalance detect a change from insufficient to
     * sufficient.
     */
    private var wasEnough = false

    /**
     * Kept as a field so that clear() can remove the same instance that was registered.
     */
    private val balanceObserver = Observer<Signalling<*>> { signalling -> onSignalling(signalling) }

    init {
        // For example, cost 20 and lastCost 30 give a costPerMinute of 30.
        costPerMinute = content.getRoomChatMate().cost.coerceAtLeast(content.getRoomChatMate().lastCost)
        isFreeCardScene = content.callScene.isFreeOrMatch()
        freeCardUsed = !isFreeCardScene
        balance = content.balance
        isCharger = content.isCharger()
        nextPayTime = content.nextPayTime
        // Converts milliseconds to seconds, for example 60000 becomes 60.
        timeCardUsedDuration = content.getFirstBillingTime() / 1000
        CallHelper.log(
            "Init balance:" + balance + ", isEnough: " + isEnough + ", nextPayTime:" + nextPayTime +
                    ", costPerMinute:" + costPerMinute + ", isCharger: " + isCharger +
                    ",timeCardUsedDuration: " + timeCardUsedDuration
        )
        observeBalance()
    }

    /**
     * time is in seconds; any running timer is cancelled first so that only one countdown is
     * active, and it ticks once per second.
     */
    private fun startCountDown(time: Int) {
        CallHelper.log("startCountDown:$time")
        stopCountDown()
        countDownTimer = object : CountDownTimer(time * 1000L, 1000) {
            override fun onFinish() {
                CallHelper.log("free card used:" + freeCardUsed + ", enough:" + isEnough + ", finish")
                // When the countdown ends with the balance still short, the charging side closes
                // the call screen and opens chat with the other party, and both sides hang up. If
                // the balance is sufficient, the charger's free card is marked used instead.
                if (!isEnough) {
                    if (isCharger) {
                        CallStatisticalUtils.logVideoInsufficientCoins("3")
                        val activity: Activity? = BaseApplication.getInstance().topActivity
                        if (activity is CallKitActivity) {
                            activity.finishActivity()
                            EventBus.getDefault().post(ExitRoomDirectlyEvent())
                            AppController.openChat(
                                activity,
                                login = GlobalCallManager.getOtherLive().value?.uid ?: ""
                            )
                        }
                    }
                    GlobalCallManager.hangupCall()
                } else {
                    if (isCharger) {
                        markFreeCardUsed()
                    }
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                // During a countdown, the event's last field carries the remaining seconds rather
                // than coins.
                notifyBalance(MathUtils.roundToInt(millisUntilFinished / 1000.0))
            }
        }
        countDownTimer!!.start()
        CallHelper.log("timer:countDownTimer,start:$time")
    }

    /**
     * Only the first call updates the room param and logs the event; later calls just re-notify
     * with 0.
     */
    private fun markFreeCardUsed() {
        if (!freeCardUsed) {
            freeCardUsed = true

            GlobalCallManager.getRoomParam().updateFreeCardUsed()

            CallHelper.log("user_freecard_over60")
            CallStatisticalUtils.logCommon("user_freecard_over60")
        }
        notifyBalance(0)
    }

    private fun notifyBalance(newBalance: Int) {
        listener.onBalanceUpdate(
            BalanceUpdateEvent(
                isFreeCardScene,
                freeCardUsed,
                isEnough,
                newBalance
            )
        )
    }

    /**
     * Cancels the timer but keeps the reference, so it can be cancelled again harmlessly.
     */
    private fun stopCountDown() {
        CallHelper.log("timer:countDownTimer,stop:$countDownTimer")
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    private fun observeBalance() {
        GlobalCallManager.getServerSignalLive().observeForever(balanceObserver)
    }

    private fun updateInternalBalance(newBalance: Long) {
        balance = newBalance
        wasEnough = isEnough
        // With a cost of 30, a balance of 29 is not enough and a balance of 30 is.
        isEnough = newBalance >= costPerMinute
        CallHelper.log("updateInternalBalance:" + wasEnough + ", new: " + isEnough + ", balance: " + balance)
    }

    /**
     * Uses synced server time, not the device clock. Integer division truncates, so a pay time
     * 10500 ms ahead gives 10, and a past pay time gives a negative value.
     */
    private fun secondsUntil(nextPayTime: Long): Int {
        return ((nextPayTime
                - TimeSyncInterceptor.getInstance().getServerTimeMillis()) / 1000).toInt()
    }

    private fun updateBalance(newBalance: Long, nextTime: Long) {
        updateInternalBalance(newBalance)
        CallHelper.log(
            "updateBalance:" + newBalance + ", nextTime:" + nextTime + ", freeCard: (scene:" +
                    isFreeCardScene + ", used:" + freeCardUsed + "), isEnough: (" + wasEnough + ", " +
                    isEnough + "), this:" + this
        )
        // -1 means the signal carries no new pay time, so the stored nextPayTime is kept.
        if (nextTime != -1L) {
            nextPayTime = nextTime
            val offsetSeconds = secondsUntil(nextTime)
            CallHelper.log(
                "updateBalance, offsetSeconds:" + offsetSeconds + ", timeCardUsedDuration:" +
                        timeCardUsedDuration
            )
            // With timeCardUsedDuration 60, an offset of 45 starts a 45-second countdown and skips
            // the balance checks. An offset of 75 marks the free card used and falls through.
            if (!freeCardUsed) {
                if (offsetSeconds <= timeCardUsedDuration) {
                    startCountDown(offsetSeconds)
                    return
                } else {
                    markFreeCardUsed()
                }
            }
        }
        // While the free card is still unused in a free scene, balance sufficiency is not acted
        // on.
        if (isFreeCardScene && !freeCardUsed){
            return
        }
        // An insufficient balance restarts the countdown to the next pay time on every signal. A
        // change to sufficient stops it and notifies -1. A balance that stays sufficient changes
        // nothing.
        if (!isEnough) {
            startCountDown(secondsUntil(nextPayTime))
        } else if (!wasEnough) {
            stopCountDown()
            notifyBalance(-1)
        }
    }

    private fun onSignalling(signalling: Signalling<*>?) {
        if (signalling == null) {
            return
        }
        when (signalling.optionType) {
            "balanceUpdate", "nextPayTime" -> {
                // Assumes the data is a BalanceContent for both of these option types.
                val balanceContent = signalling.data as BalanceContent
                updateBalance(balanceContent.balance, balanceContent.nextPayTime)
            }
        }
    }

    /**
     * Must be called when the call ends, since observeForever holds the observer regardless of
     * lifecycle.
     */
    override fun clear() {
        GlobalCallManager.getServerSignalLive().removeObserver(balanceObserver)
        stopCountDown()
    }
}
