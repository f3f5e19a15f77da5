/*
 * Confirm callback for the end-call dialog; when invoked, it hangs up the current call through
 * GlobalCallManager.
 */
package com.norvarix.premlive.video.view.userinfo

import android.view.View
import com.norvarix.premlive.base.interfaces.ViewBindCallback
import com.norvarix.premlive.video.GlobalCallManager

internal object EndCallConfirmListener : ViewBindCallback {
    override fun onViewBound(v: View?) {
        GlobalCallManager.hangupCall()
    }
}
