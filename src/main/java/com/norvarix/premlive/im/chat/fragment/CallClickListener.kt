/*
 * Sends a tap on the call button to the fragment's onCallClick. Taps within clickInterval ms of
 * the last accepted one are ignored, using the per-view time in ClickThrottle.
 */
package com.norvarix.premlive.im.chat.fragment

import android.view.View
import android.widget.Checkable
import android.widget.ImageView
import logging.LogUtils
import click.ClickThrottle

class CallClickListener(
    private val targetView: View,
    private val clickInterval: Long,
    private val fragment: ChatFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        val isThrottled =
            currentTime - ClickThrottle.getLastClickTime(targetView) > clickInterval
        val canProcess = isThrottled || targetView is Checkable
        if (!canProcess) return

        // The time is stored before the action runs, so an accepted tap still starts the throttle
        // window even if onCallClick throws.
        ClickThrottle.setLastClickTime(targetView, currentTime)
        try {
            val target = targetView as ImageView
            fragment.onCallClick()
        } catch (throwable: Throwable) {
            LogUtils.logThrowable("singleClick", throwable, false)
        }
    }
}
