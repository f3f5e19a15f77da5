/*
 * Handles taps on the call close button with a time-based throttle, then asks through a confirm
 * dialog whether to leave. In free or match calls where the local user is recommended, the dialog
 * offers leaving, where LeaveActionListener hangs up, or matching next, where MatchNextListener
 * exits the room. Otherwise it asks to end the call through EndCallConfirmListener.
 */
package com.norvarix.premlive.video.view.userinfo

import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import call.signal.isFreeOrMatch
import click.ClickThrottle
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.R
import com.norvarix.premlive.video.helper.CallStatisticalUtils
import logging.LogUtils

class DebouncedCloseClickListener(
    private val target: View,
    private val intervalMillis: Long,
    private val closeView: VideoSimpleCloseView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val now = System.currentTimeMillis()
        val lastClickTime = ClickThrottle.getLastClickTime(target)
        // A click counts if more than intervalMillis has passed since the last one recorded on
        // target, or if target is Checkable. Example: with an interval of 800 and a last click at
        // 1000, a tap at 1500 is dropped and one at 1801 is handled.
        val shouldHandle = now - lastClickTime > intervalMillis || target is Checkable
        if (shouldHandle) {
            // The time is stored before any work, so a failure below still blocks repeat taps for
            // the interval.
            ClickThrottle.setLastClickTime(target, now)
            try {
                // If target is not a FrameLayout the cast throws, the catch below logs it, and no
                // dialog is shown.
                val frameLayout = target as FrameLayout
                val manager = GlobalCallManager
                val callScene = manager.getRoomParam().callScene()
                val shouldDialog = callScene.isFreeOrMatch() && manager.isSelfUserRecommended()
                if (shouldDialog) {
                    // -1 is logged when the call state has no value yet.
                    val timeCount = manager.getCallStateLive().value ?: -1
                    CallStatisticalUtils.logVideoAction("6", timeCount)
                    ConfirmDialog(closeView.context)
                        .setMessage(closeView.context.getString(R.string.video_do_you_want_to_leave))
                        .setCancelText(StringUtils.getString(R.string.video_leave))
                        .setCancelableOnTouchOutside(true)
                        .setConfirmText(StringUtils.getString(R.string.video_match_next))
                        .setCancelListener(LeaveActionListener)
                        .setConfirmListener(MatchNextListener(closeView))
                        .show()
                } else {
                    val timeCount = manager.getCallStateLive().value ?: -1
                    CallStatisticalUtils.logVideoAction("6", timeCount)
                    ConfirmDialog(closeView.context)
                        .setMessage(closeView.context.getString(R.string.tips_confirm_end_call))
                        .setCancelText(StringUtils.getString(R.string.base_cancel))
                        .setConfirmText(StringUtils.getString(R.string.base_yes))
                        .setConfirmListener(EndCallConfirmListener)
                        .show()
                }
            } catch (throwable: Throwable) {
                LogUtils.logThrowable("singleClick", throwable, false)
            }
        }
    }
}
