/*
 * Handles clicks on the chat partner's avatar by opening that user's detail page. Taps are gated
 * by the per-view last-click time kept in ClickThrottle, and any exception is logged rather than
 * rethrown.
 */
package com.norvarix.premlive.im.chat.fragment

import android.os.Bundle
import android.view.View
import android.widget.Checkable
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2
import com.norvarix.premlive.base.helper.navigateToUserDetail
import logging.LogUtils
import click.ClickThrottle

class AvatarClickListener(
    private val targetView: View,
    private val clickInterval: Long,
    private val fragment: ChatFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        // isThrottled is true only when more than clickInterval ms have passed. With an interval
        // of 500 and a last click at 1000, a tap at 1400 is dropped and one at 1600 goes through.
        // Checkable views skip this check.
        val isThrottled =
            currentTime - ClickThrottle.getLastClickTime(targetView) > clickInterval
        val canProcess = isThrottled || targetView is Checkable
        if (!canProcess) return

        ClickThrottle.setLastClickTime(targetView, currentTime)
        try {
            // If the view is not a QMUIRadiusImageView2, this cast throws and the catch below logs
            // the error.
            val target = targetView as QMUIRadiusImageView2
            // Navigation happens only when the other user's login and the fragment context are
            // both non-null. The source value is passed in the extras bundle.
            fragment.otherUser?.login?.let {
                fragment.context?.let { ctx ->
                    ctx.navigateToUserDetail(it, null, null, Bundle().also {
                        it.putInt("source", 13)
                    }, null)
                }
            }
        } catch (throwable: Throwable) {
            LogUtils.logThrowable("singleClick", throwable, false)
        }
    }
}
