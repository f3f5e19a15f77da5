/*
 * Confirm callback of the leave-or-match-next dialog; it exits the room using the context of the
 * close view passed in at construction.
 */
package com.norvarix.premlive.video.view.userinfo

import android.view.View
import com.norvarix.premlive.base.interfaces.ViewBindCallback
import com.norvarix.premlive.video.GlobalCallManager

internal class MatchNextListener(
    private val closeView: VideoSimpleCloseView
) : ViewBindCallback {
    override fun onViewBound(v: View?) {
        val manager = GlobalCallManager
        manager.exitRoom(closeView.context)
    }
}
