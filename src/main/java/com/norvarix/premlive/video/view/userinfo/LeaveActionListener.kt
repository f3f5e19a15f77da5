/*
 * Used as the cancel callback of the leave-or-match-next dialog; invoking it hangs up the call.
 */
package com.norvarix.premlive.video.view.userinfo

import android.view.View
import com.norvarix.premlive.base.interfaces.ViewLongClickCallback
import com.norvarix.premlive.video.GlobalCallManager

internal object LeaveActionListener : ViewLongClickCallback {
    override fun onViewLongClick(v: View?) {
        GlobalCallManager.hangupCall()
    }
}
