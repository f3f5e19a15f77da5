/*
 * Measures latency to two hosts in a background coroutine, logs both results as a "network_delay"
 * event, then posts itself again on the main-thread handler, so reports repeat at the configured
 * interval. The paused flag and the handler's queue are the only shared state: pause sets the flag
 * and clears the queue, while resume and reschedule post the next run.
 */
package com.norvarix.premlive.business

import android.os.Handler
import android.os.Looper
import com.norvarix.premlive.base.support.user.UserController
import app.stats.EventTracker
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.TimeLimitObserver

object PingReportHelper {
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var paused = false

    /**
     * pingInterval is read as seconds, so a value of 30 gives a delay of 30000 ms; the config is
     * re-read on every scheduling.
     */
    private fun getPingIntervalMillis(): Long =
        UserController.instance.getBaseConfig().pingInterval * 1000L

    private val pingRunnable = Runnable { runPingReport() }

    private fun runPingReport() {
        reportPing()
    }

    private fun reportPing() {
        if (paused) return
        GlobalScope.launch {
            val gg = TimeLimitObserver.measure("www.google.com")
            val mq = TimeLimitObserver.measure("gapi.pennywebonline.com")
            val map = HashMap<String, Any>()
            map["gg_ping"] = gg
            map["mq_ping"] = mq
            EventTracker.logEvent("network_delay", map)

            // 发送完成后重新安排下一次
            handler.removeCallbacksAndMessages(null)
            // The whole queue is cleared first, so only one run is pending afterwards and repeated
            // reports don't stack up.
            handler.postDelayed(pingRunnable, getPingIntervalMillis())
        }
    }

    fun resume() {
        paused = false
        handler.postDelayed(pingRunnable, getPingIntervalMillis())
    }

    fun pause() {
        paused = true
        handler.removeCallbacksAndMessages(null)
    }

    fun reschedule() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(pingRunnable, getPingIntervalMillis())
    }
}
