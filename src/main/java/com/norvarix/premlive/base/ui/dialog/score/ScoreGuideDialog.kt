/*
 * Shows a centred rating prompt whose star bar does one of two things: a rating of 4 opens the
 * in-app review flow, and any other rating starts a short delayed job that shows a thank-you toast
 * and closes the dialog. That pending job is kept in one field, so a new rating replaces the old
 * job and closing the dialog cancels it. Each time the dialog starts, it saves a per-login marker
 * in MmkvStore. Back-key handling is set up only when the dialog is asked whether touches outside
 * cancel it.
 */
package com.norvarix.premlive.base.ui.dialog.score

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.CenterDialog
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.ktx.runOnMain
import callback.ResultCallback as DataCallback
import kotlinx.coroutines.Job
import app.binding3.ScoreGuideBinding
import logging.ChannelConfig
import logging.MmkvStore
import review.ReviewHelper

class ScoreGuideDialog(context: Context) : CenterDialog(context) {

    private var job: Job? = null
    private var binding: ScoreGuideBinding =
        setContentBinding(R.layout.dialog_score_guide) as ScoreGuideBinding

    init {

        binding.scoreText.setOnClickListener {
            dismiss()
        }

        binding.starBar.listener = (object : DataCallback<Int> {
            override fun onResult(result: Int) {
                // The top rating opens the review flow; any other rating thanks the user and closes
                if (result != null && result == 4) {
                    if (ChannelConfig.isGoogleChannel()) {
                        // If there is no top activity, the callback returns early, no review is
                        // requested and the dialog stays open.
                        val act = BaseApplication.getInstance().topActivity ?: return
                        ReviewHelper.requestReview(act)
                        dismiss()
                    }
                } else {
                    // The previous job is cancelled first, so repeated ratings leave at most one
                    // pending toast-and-close.
                    job?.cancel()
                    job = runOnMain(650L) {
                        ToastUtils.showToastRes(R.string.base_score_guild_thanks_feedback)
                        dismiss()
                    }
                }
            }
        })

        val appName = StringUtils.getString(R.string.app_name)
        binding.nameText.text = StringUtils.getString(R.string.base_score_guild_title, appName)
        binding.commentText.text = StringUtils.getString(R.string.base_score_guild_tips, appName)
    }

    override fun dismiss() {
        super.dismiss()
        // Cancelling here stops a pending thank-you toast from appearing after the dialog has
        // already closed.
        job?.cancel()
    }

    override fun onStart() {
        super.onStart()
        // The key includes the login value, so a login of "abc" writes the key
        // KEY_SCORE_DIALOG_abc with the value "abc". Each user therefore gets a separate record.
        MmkvStore.putString2(
            String.format(
                "KEY_SCORE_DIALOG_%s",
                UserController.instance.getLogin()
            ), UserController.instance.getLogin()
        )
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        // The listener returns true for a back-key press, which consumes that key event. The
        // method itself returns false, so touches outside the dialog do not cancel it.
        setOnKeyListener { dialog, keyCode, event ->
            return@setOnKeyListener isBackKeyDown(dialog, keyCode, event)
        }
        return false
    }

    private fun isBackKeyDown(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN
    }

    companion object
}
