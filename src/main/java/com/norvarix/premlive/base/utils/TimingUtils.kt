/*
 * Logs each label with the milliseconds since the process started; both times come from the same
 * elapsedRealtime clock.
 */
package com.norvarix.premlive.base.utils

import android.os.Process
import android.os.SystemClock
import logging.LogUtils

/**
 * Startup timing marks: each label is logged with the milliseconds since the process started.
 */
object TimingUtils {

    @JvmStatic
    fun recordTime(label: String) {
        LogUtils.logInfo("TimingUtils", label + " " + (SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime()) + "ms")
    }
}
