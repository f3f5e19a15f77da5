/*
 * Drops any tap that comes within intervalMillis of the last accepted tap on targetView, unless
 * the view is Checkable. An accepted tap asks the owning InitUserIndexFragment to open its
 * birth-date picker, and any throwable is logged.
 */
package com.norvarix.premlive.ui.login

import android.view.View
import android.widget.Checkable
import android.widget.TextView
import logging.LogUtils.logThrowable
import click.lastClickTime

class DateClickListener(
    private val targetView: View,
    private val intervalMillis: Long,
    private val fragment: InitUserIndexFragment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val currentTimeMillis = System.currentTimeMillis()
        // Example with 800 ms: taps at 0 and 500 keep only the first, and a tap at 900 passes
        // because 900 − 0 > 800.
        if (currentTimeMillis - targetView.lastClickTime > intervalMillis || targetView is Checkable) {
            targetView.lastClickTime = currentTimeMillis
            try {
                (targetView as TextView).handleClick()

            } catch (e: Throwable) {
                logThrowable("singleClick", e, false)
            }
        }
    }

    private fun TextView.handleClick() {
        fragment.showDateDialog()
    }
}
