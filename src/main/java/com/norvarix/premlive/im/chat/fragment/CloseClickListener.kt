/*
 * Closes the chat by finishing the fragment's host activity. It uses the same ClickThrottle time
 * check as the other chat listeners, and Checkable views always pass.
 */
package com.norvarix.premlive.im.chat.fragment

import android.app.Activity
import android.view.View
import android.widget.Checkable
import com.norvarix.lib.library.component.view.IconTextView
import logging.LogUtils
import click.ClickThrottle

class CloseClickListener(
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

        ClickThrottle.setLastClickTime(targetView, currentTime)
        try {
            val target = targetView as IconTextView
            // When the fragment has no activity, the tap does nothing. Any exception, including a
            // failed IconTextView cast, is logged by the catch.
            val activity: Activity? = fragment.activity
            activity?.finish()
        } catch (throwable: Throwable) {
            LogUtils.logThrowable("singleClick", throwable, false)
        }
    }
}
