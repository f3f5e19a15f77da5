/*
 * Three seconds after being enqueued, this decides once per instance whether to queue
 * MiraRexExplainDialog at priority 500 or give up its slot through removePrimaryDialog. The dialog
 * is chosen only for chat-mate users whose base config has topFanEnable set and whose
 * common_preference store has no true KEY_HAS_SHOW_TOP_FANS_EXPLAIN_DIALOG flag.
 */
package com.norvarix.premlive.business.plugin

import app.account.PreferenceManager
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.ktx.launchOnMain
import com.norvarix.premlive.business.priority.PriorityPlugin
import mirarex.MiraRexExplainDialog

class MiraRexPlugin : PriorityPlugin() {
    private var miraRexShown = false

    override val priorities: Array<Int>
        get() = arrayOf(500)

    override fun onEnqueue() {
        super.onEnqueue()
        scheduleDelayedShow()
    }

    private fun scheduleDelayedShow() {
        launchOnMain(lifecycleRegistry, 3000L) {
            // The flag is set before either branch, so a repeated enqueue cannot queue a second
            // dialog or release the slot twice.
            if (miraRexShown) return@launchOnMain
            miraRexShown = true
            if (UserController.isChatMate()
                && UserController.getBaseConfig().topFanEnable
                && !PreferenceManager.getPreference("common_preference")
                .getBoolean("KEY_HAS_SHOW_TOP_FANS_EXPLAIN_DIALOG", false)
            ) {
                showMiraRexDialog()
            } else {
                removePrimaryDialog()
            }
        }
    }

    private fun showMiraRexDialog() {
        val activity = BaseApplication.getInstance().topActivity
        // A finishing or destroyed activity shows nothing, and the slot is then released at once.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            val dialog = MiraRexExplainDialog(activity)
            addDialog(priorities[0], dialog)
        } else {
            removePrimaryDialog()
        }
    }
}
