/*
 * Shows a bottom dialog with two contact routes: opening the feedback URL through AppController in
 * "FULL_MODE", or copying a WhatsApp contact to the clipboard. Each tap logs an event carrying the
 * caller's source value unchanged. The contact comes from AppCacheDataHelper, with a fixed
 * fallback when it is null or empty, and is shown as a label in two colors. Cancel dismisses the
 * dialog, and the dim behind it is 0.6.
 */
package com.norvarix.premlive.base.ui.dialog.login

import android.content.Context
import analytics.AnalyticsPage
import androidx.databinding.DataBindingUtil
import click.singleClick
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.helper.AppCacheDataHelper
import com.norvarix.premlive.base.net.ApiUrls
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.dialog.BottomDialog
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.ktx.getColor
import com.norvarix.premlive.base.view.wedgit.SpannableTextBuilder
import app.binding3.FeedbackDialogBinding
import app.stats.EventTracker

class FeedbackDialog(context: Context, source: Int) : BottomDialog(context) {

    private val binding by lazy {
        DataBindingUtil.inflate<FeedbackDialogBinding>(
            layoutInflater,
            R.layout.base_dialog_feedback,
            null,
            false
        )
    }

    init {
        setContentView(binding.root)
        // Declared var so the fallback can replace it; the click lambdas below capture the final
        // value, so the copied text always matches the displayed one.
        var whatsapp = AppCacheDataHelper.cachedUrl
        // Fall back to a default contact number when none is cached
        if (whatsapp.isNullOrEmpty()) {
            whatsapp = "+1 555 0100 123"
        }
        binding.whatsapp.text = whatsapp
        // Builds the label from two parts, the translated WhatsApp prefix plus ": " in the
        // primary_text_color_60 color and the contact in green600, then applies it to the same
        // view.
        SpannableTextBuilder(binding.whatsapp)
            .appendText(
                getString2(R.string.base_whatsapp) + ": ",
                context.getColor(R.color.primary_text_color_60)
            )
            .appendText(
                whatsapp,
                context.getColor(R.color.green600)
            )
            .applyText()
        binding.customerService.singleClick {
            openFullMode()
            // The event fires after the alert is requested, with source passed through as the
            // "source" parameter.
            EventTracker.logEventParam(AnalyticsPage.feedback, "source", source)
        }
        binding.whatsapp.singleClick {
            UiUtils.copyToClipboard(
                context,
                whatsapp,
                getString2(R.string.base_copy_success)
            )
            EventTracker.logEventParam("login_whatsapp_click", "source", source)
        }
        binding.cancel.singleClick {
            dismiss()
        }
    }

    /**
     * Sets the window dim behind the dialog to 0.6, on a scale from 0 for no dimming to 1 for
     * fully dark.
     */
    override fun getDimAmount(): Float {
        return 0.6f
    }

    private fun openFullMode() {
        AppController.showAlert(
            context, "FULL_MODE", ApiUrls.getFeedbackUrl()
        )
    }
}
