/*
 * Shows a centered age-confirmation dialog. Confirming calls the optional listener and then closes
 * the dialog. Declining logs a tracking event with source "guest_login" and then closes it. The
 * init block sets the content view, blocks cancel on outside touch and wires both buttons, so the
 * dialog is usable as soon as it is constructed.
 */
package com.norvarix.premlive.base.ui.dialog.user

import android.content.Context
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.interfaces.CompletionCallback
import com.norvarix.premlive.base.ui.dialog.CenterDialog
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ktx.getColor as getColorCompat
import app.binding3.ConfirmDialogBinding
import click.singleClick
import app.stats.EventTracker

class AgeConfirmDialog(context: Context) : CenterDialog(context) {

    private val binding = ConfirmDialogBinding.inflate(layoutInflater)

    var listener: CompletionCallback? = null

    init {
        setContentView(binding.root)
        // Touching outside cannot close the dialog, so the user must pick one of the two buttons.
        setCanceledOnTouchOutside(false)
        setupViews()
    }

    private fun setupViews() {
        binding.confirmButton.singleClick {
            // The listener runs before dismiss; if it was never set, confirm just closes the
            // dialog.
            listener?.onComplete()
            dismiss()
        }
        binding.dismissButton.singleClick {
            EventTracker.logEventParam("click age under 18", "source", "guest_login")
            dismiss()
        }

        // Inside the tip text, only the part that matches the 18-years key string is highlighted
        // in primary600.
        val text = StringUtils.getString(R.string.base_under_age_tip_content)
        binding.messageText.text = StringUtils.highlightText(
            text,
            StringUtils.getString(R.string.base_18_years_key),
            context.getColorCompat(R.color.primary600)
        )
    }

}
