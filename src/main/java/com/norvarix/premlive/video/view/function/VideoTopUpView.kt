/*
 * Shows a top-up entry on the call screen: when RechargeHelper.enabled is true, a first-top-up
 * panel with a per-second countdown, otherwise a plain entrance panel. The state is applied at
 * construction and again whenever an event bus event keyed "got_shop_config" arrives. The
 * countdown length comes from a start time saved in MmkvStore, so it carries on through the same
 * day and resets to 24 hours on a new day. Clicks on the whole view are throttled and open a
 * feature from the top BaseActivity, and clear() ends the subscription and the timer.
 */
package com.norvarix.premlive.video.view.function

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import app.data.model.KeyedValue as CallEvent
import app.ui.binding.VideoViewRechargeBinding
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.helper.RechargeHelper
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.utils.DateUtils
import com.norvarix.premlive.base.utils.ktx.hour
import com.norvarix.premlive.video.helper.CallStatisticalUtils
import com.norvarix.premlive.video.view.BaseCallView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.stats.EventTracker
import logging.LogUtils
import logging.MmkvStore
import click.lastClickTime
import rxbus.EventBus as RxBus
import java.util.concurrent.TimeUnit

class VideoTopUpView(context: Context) : BaseCallView(context) {

    companion object {
        private const val KEY_START_COUNTDOWN_TIMESTAMP = "KEY_START_COUNTDOWN_TIMESTAMP"
    }

    private lateinit var binding: VideoViewRechargeBinding
    private val disposables = CompositeDisposable()
    /**
     * Kept apart from the composite so each startCountdown call can replace the timer without
     * touching the bus subscription.
     */
    private var timerDisposable: Disposable? = null

    init {
        initView()
    }

    private fun initView() {
        binding = VideoViewRechargeBinding.inflate(LayoutInflater.from(context), this, true)
        setOnClickListener(SingleClickListener(this))
        disposables.add(
            RxBus.getDefault().subscribe(CallEvent::class.java) {
                if (it.key == "got_shop_config") {
                    updateViewState(RechargeHelper.enabled)
                }
            }
        )
        updateViewState(RechargeHelper.enabled)
    }

    private fun updateViewState(isEnabled: Boolean) {
        if (isEnabled) {
            binding.layoutRechargeEntrance.visibility = View.GONE
            binding.layoutFirstRecharge.visibility = View.VISIBLE
            startCountdown()
        } else {
            binding.layoutRechargeEntrance.visibility = View.VISIBLE
            binding.layoutFirstRecharge.visibility = View.GONE
            stopCountdown()
        }
    }

    private fun startCountdown() {
        // Ends any earlier timer first, because a repeated enabled event would otherwise leave two
        // timers writing the same text view.
        timerDisposable?.dispose()
        val todayTime = getTodayCountdownTime()
        // Emits at once and then every second. With take(n / 1000 + 1) and map(n - i * 1000) it
        // counts down by whole seconds: 5500 ms gives 6 ticks showing 5500, 4500 and so on down to
        // 500.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(todayTime / 1000 + 1)
            .map { todayTime - it * 1000 } // 使用 map 来计算剩余倒计时
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A formatting failure is only logged, so the exception does not end the timer
                // stream.
                try {
                    binding.tvCountDown.text = DateUtils.formatDurationLong(it)
                } catch (e: Exception) {
                    LogUtils.logWarn("VideoTopUpView", e.message)
                }
            }
    }

    // 获取当天的时间，如果没有则返回默认的24小时倒计时
    private fun getTodayCountdownTime(): Long {
        val startTimestamp = MmkvStore.getLongWithDefault(KEY_START_COUNTDOWN_TIMESTAMP, 0)
        // A first run, or a start saved on an earlier day, stores the current time and returns a
        // full 24 hours. A start saved today returns what is left; a start 3 hours ago gives 21
        // hours.
        return if (startTimestamp == 0L) {
            MmkvStore.putLong2(KEY_START_COUNTDOWN_TIMESTAMP, System.currentTimeMillis())
            24.hour
        } else if (DateUtils.isToday(startTimestamp)) {
            24.hour - (System.currentTimeMillis() - startTimestamp)
        } else {
            MmkvStore.putLong2(KEY_START_COUNTDOWN_TIMESTAMP, System.currentTimeMillis())
            24.hour
        }
    }

    private fun stopCountdown() {
        timerDisposable?.dispose()
    }

    override fun clear() {
        disposables.dispose()
        timerDisposable?.dispose()
    }

    /**
     * Lets through one click per 800 ms, measured from the last accepted click. Checkable views
     * are never throttled.
     */
    class SingleClickListener(private val view: View) : View.OnClickListener {

        override fun onClick(v: View) {
            val currentTimeMillis = System.currentTimeMillis()
            val lastClickTime = view.lastClickTime
            // If one click is accepted at 1000 ms, a click at 1500 ms is 500 ms later and is
            // dropped without updating the stored time. A click at 1900 ms is 900 ms later and
            // passes.
            if (currentTimeMillis - lastClickTime > 800L || view is Checkable) {
                view.lastClickTime = currentTimeMillis
                try {
                    CallStatisticalUtils.logVideoAction("7")
                    val topActivity = BaseApplication.getInstance().topActivity
                    // The feature opens only when the top activity is a BaseActivity; otherwise
                    // only the action log is written.
                    if (topActivity is BaseActivity) {
                        AppController.openFeature(topActivity, 3)
                        EventTracker.reportPurchasePageVisit(2)
                    }
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }
        }
    }
}
