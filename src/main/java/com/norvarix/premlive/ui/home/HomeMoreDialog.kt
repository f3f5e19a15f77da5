/*
 * Shows a bottom dialog with two actions: the secondary text runs the caller's callback and
 * closes, and the primary text only closes.
 */
package com.norvarix.premlive.ui.home

import android.content.Context
import com.norvarix.premlive.R
import com.norvarix.premlive.base.ui.dialog.BottomDialog
import app.binding2.DialogHomeMoreLayoutBinding as AppDialogHomeMoreLayoutBinding
import click.singleClick

class HomeMoreDialog(
    context: Context,
    val callback: () -> Unit
) : BottomDialog(context) {

    /**
     * The view binding of the dialog.
     */
    private val binding by lazy {
        // Lazy, so the layout is set the first time init reaches binding through
        // initClickListeners.
        setContentBinding(R.layout.app_dialog_home_more_layout) as AppDialogHomeMoreLayoutBinding
    }

    init {
        setDimAmount(0.6f)
        initClickListeners()
    }

    private fun initClickListeners() {
        binding.textSecondary.singleClick {
            // The callback runs before dismiss, while the dialog is still showing.
            callback()
            dismiss()
        }
        binding.textPrimary.singleClick {
            dismiss()
        }
    }
}
