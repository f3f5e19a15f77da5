/*
 * Shows a centered dialog with the caller's ban message, the cached contact URL and a hint
 * sentence whose customer-service phrase is colored and underlined. Everything is wired in init,
 * after the lazily inflated layout becomes the content view. Tapping the hint opens the advice URL
 * through AppController in "NORMAL_MODE", tapping the URL copies it to the clipboard, and confirm
 * dismisses the dialog.
 */
package com.norvarix.premlive.base.ui.dialog.login

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import androidx.databinding.DataBindingUtil
import click.singleClick
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.helper.AppCacheDataHelper
import com.norvarix.premlive.base.net.ApiUrls
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.dialog.CenterDialog
import com.norvarix.premlive.base.utils.UiUtils
import com.norvarix.premlive.base.utils.LocaleUtils.getAppLocale as getCurrentLocale
import app.binding3.AccountBanDialogBinding

class AccountBanDialog(context: Context, private val message: String) : CenterDialog(context) {

    /**
     * Inflated on first access, which is the setContentView call in init; it is not attached to a
     * parent, so the dialog owns the root view.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<AccountBanDialogBinding>(
            layoutInflater,
            R.layout.base_dialog_account_ban,
            null,
            false
        )
    }

    init {
        setContentView(binding.root)

        binding.content.text = message
        val url = AppCacheDataHelper.cachedUrl
        binding.whatsapp.text = url
        val customerService = getString2(R.string.base_customer_service)
        // Lowercased with the app locale so it can match the phrase as written inside the hint
        // sentence, since indexOf is case-sensitive; for example "Customer Service" becomes
        // "customer service".
        val serviceTip =
            customerService.lowercase(getCurrentLocale())
        val text = getString2(R.string.base_login_customer_service)
        // Highlight and underline the customer service phrase inside the hint text
        val startIndex = text.indexOf(serviceTip)
        // The end index is exclusive: a start of 10 and a 16-character phrase give the range 10 to
        // 26, covering characters 10 through 25.
        val endIndex = startIndex + serviceTip.length
        val spanText = SpannableStringBuilder(text)
        // Both spans use the same range; the color span is inclusive at its start, so text
        // inserted there would take the color, while the underline span is not.
        spanText.setSpan(
            ForegroundColorSpan(Color.parseColor("#05CDBB")),
            startIndex,
            endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanText.setSpan(
            UnderlineSpan(),
            startIndex,
            endIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.customer.text = spanText
        binding.customer.singleClick {
            AppController.showAlert(
                context,
                "NORMAL_MODE",
                ApiUrls.getSubmitAdviceUrl()
            )
        }
        binding.confirm.setOnClickListener {
            dismiss()
        }
        // Copies the same url value read from the cache and shown in the whatsapp text above.
        binding.whatsapp.singleClick {
            UiUtils.copyToClipboard(
                context,
                url,
                getString2(R.string.base_copy_success)
            )
        }
    }
}
