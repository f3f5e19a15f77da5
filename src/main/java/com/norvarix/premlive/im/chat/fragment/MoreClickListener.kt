/*
 * Handles the chat's more button. It records a relationship-button statistic for the logged-in
 * user and the chat partner, then opens the user-info more dialog. It is gated by the same
 * ClickThrottle check as the other chat listeners.
 */
package com.norvarix.premlive.im.chat.fragment

import android.view.View
import android.widget.Checkable
import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.user.UserInfoMoreDialog
import com.norvarix.premlive.im.utils.IMStatisticalUtils
import logging.LogUtils
import click.ClickThrottle

class MoreClickListener(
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
            // Both checks are needed: requireActivity throws without an activity, and otherUser!!
            // throws on null. If either is missing, the tap still starts the throttle window but
            // nothing else happens.
            if (fragment.activity != null && fragment.otherUser != null) {
                IMStatisticalUtils.clickRelationshipButton(
                    UserController.instance.getLogin(), fragment.userId
                )
                // viewLifecycleOwner throws when the fragment has no view. That error would be
                // caught and logged, and no dialog would be shown.
                UserInfoMoreDialog(
                    fragment.requireActivity(),
                    fragment.otherUser!!,
                    true,
                    fragment,
                    fragment.viewLifecycleOwner
                ).show()
            }
        } catch (throwable: Throwable) {
            LogUtils.logThrowable("singleClick", throwable, false)
        }
    }
}
