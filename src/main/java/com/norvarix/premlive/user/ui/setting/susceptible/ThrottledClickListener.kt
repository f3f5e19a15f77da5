package com.norvarix.premlive.user.ui.setting.susceptible

import android.view.View
import android.widget.Checkable
import click.ClickThrottle
import logging.LogUtils

/**
 * Wraps action so it runs only when more than intervalMillis has passed since the last recorded
 * click on this view. Any Checkable view always runs it.
 */
fun View.setThrottledClickListener(intervalMillis: Long = 800L, action: () -> Unit) {
    setOnClickListener(ThrottledClickListener(this, intervalMillis, action))
}

private class ThrottledClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val action: () -> Unit,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Checkable views bypass the interval check
        if (now - ClickThrottle.getLastClickTime(target) > intervalMillis || target is Checkable) {
            // The time is recorded before the action runs, so an action that throws still counts
            // as a click.
            ClickThrottle.setLastClickTime(target, now)
            try {
                action.invoke()
            } catch (e: Throwable) {
                LogUtils.logThrowable("singleClick", e, false)
            }
        }
    }

}
