/*
 * Centered progress dialog for uploads that can only be closed through its cancel button.
 * Cancelling runs the caller's onCancel, posts CloseUploadDialogEvent and dismisses the dialog.
 * The displayed percentage never goes past 99.
 */
package com.norvarix.premlive.user.ui.setting.terms.edit

import android.content.Context
import click.singleClick as clickWithTrigger
import com.norvarix.premlive.base.audit.CloseUploadDialogEvent
import com.norvarix.premlive.base.ui.dialog.CenterDialog
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import databinding.UploadProgressBinding
import rxbus.EventBus
import kotlin.math.min

class UploadProgressDialog(context: Context, private val needAudit: Boolean, onCancel: () -> Unit) : CenterDialog(context) {
    private var binding: UploadProgressBinding = UploadProgressBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // With back and outside taps disabled, closing the dialog always goes through the cancel
        // handler, so onCancel and the event are never skipped.
        setCancelable(false)
        binding.tvCancel.clickWithTrigger(800) { // 点击取消
            onCancel()
            EventBus.getDefault().post(CloseUploadDialogEvent())
            dismiss()
        }
    }

    /**
     * With needAudit the value is scaled by 0.9 and truncated, then capped at 99. For example, 55
     * shows as 49 (from 49.5), and 100 shows as 90.
     */
    fun setProgress(progress: Int) {
        val p = if (needAudit) {
            (progress * 0.9).toInt()
        } else {
            progress
        }
        binding.tvProgress.text = "${min(99, p)}%"
    }

    /**
     * Sets a fixed size of 144 by 108 dp, converted to pixels, and reapplies dimAmount each time
     * the dialog starts.
     */
    override fun onStart() {
        super.onStart()
        window?.let {
            val params = it.attributes
            params.dimAmount = dimAmount
            params.width = 144.dpToPxInt()
            params.height = 108.dpToPxInt()
            it.attributes = params
        }
    }

    /**
     * Sets 99% directly, bypassing the scaling in setProgress.
     */
    fun showAlmostDone() {
        binding.tvProgress.text = "99%"
    }

    companion object
}
