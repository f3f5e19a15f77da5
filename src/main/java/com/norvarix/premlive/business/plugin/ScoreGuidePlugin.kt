/*
 * Listens on the event bus for a rating request and may queue a score dialog on the main activity.
 * The dialog is queued only if the guide-call helper reports both started and countdown finished,
 * and no score flag is stored for the logged-in user.
 */
package com.norvarix.premlive.business.plugin

import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.business.GuidCallPayReportHelper
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.DialogQueueManager
import com.norvarix.premlive.base.ui.dialog.score.ScoreGuideDialog
import com.norvarix.premlive.business.priority.PriorityPlugin
import com.norvarix.premlive.ui.main.MainActivity
import rxbus.EventBus
import app.data.model.KeyedValue
import logging.MmkvStore

class ScoreGuidePlugin : PriorityPlugin() {

    override fun onCreate() {
        super.onCreate()
        // Passing lifecycle binds this subscription to the plugin's lifecycle owner rather than
        // leaving it open-ended.
        EventBus.getDefault().subscribe(
            KeyedValue::class.java, lifecycle
        ) { event ->
            if (event.key == "EVENT_SHOW_RATING") {
                GuidCallPayReportHelper.run {
                    if (started && countdownFinished) {
                        // The key embeds the login, so login 42 reads KEY_SCORE_DIALOG_42 and each
                        // account keeps its own flag; any non-empty stored value suppresses the
                        // dialog.
                        val stored = MmkvStore.getStringWithDefault(
                            String.format(
                                "KEY_SCORE_DIALOG_%s",
                                UserController.getLogin()
                            ), null
                        )
                        if (stored.isNullOrEmpty()) {
                            // If no MainActivity instance is returned, nothing is queued and this
                            // event is simply dropped.
                            BaseApplication.getInstance().getActivity(MainActivity::class.java)
                                ?.also { activity ->
                                    DialogQueueManager.enqueue(ScoreGuideDialog(activity))
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * Declares no priority IDs, since this dialog goes through DialogQueueManager instead.
     */
    override val priorities: Array<Int>
        get() = arrayOf()
}
