/*
 * Throttles taps the same way as DateClickListener: a tap within intervalMillis of the last
 * accepted one is dropped unless the view is Checkable. An accepted tap calls
 * App.instance.exitOnDoubleBack, and any throwable is logged under singleClick instead of being
 * thrown.
 */
package com.norvarix.premlive.ui.login

import android.view.View
import android.widget.Checkable
import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.App
import logging.LogUtils.logThrowable
import click.lastClickTime

class ThrottledAppClickListener(
    private val targetView: View,
    private val intervalMillis: Long
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - targetView.lastClickTime > intervalMillis || targetView is Checkable) {
            targetView.lastClickTime = currentTimeMillis
            try {
                (targetView as IconTextView).handleClick()
            } catch (e: Throwable) {
                logThrowable("singleClick", e, false)
            }
        }
    }

    private fun IconTextView.handleClick() {
        App.instance.exitOnDoubleBack()
    }
}
