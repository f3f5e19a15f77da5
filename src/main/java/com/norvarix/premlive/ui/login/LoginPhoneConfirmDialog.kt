/*
 * Shows a centered, dimmed, full-screen confirmation dialog with a phone number and its dialing
 * code, which newInstance packs into the arguments and initViews reads back. Each of the two
 * buttons logs a click event with its own action code and dismisses the dialog. Only fifthText
 * then tells the parent fragment to go on, through OnConfirmClickListener. As a LifecycleObserver
 * it dismisses itself on ON_DESTROY, and its own onDestroy removes it from the activity's
 * observers.
 */
package com.norvarix.premlive.ui.login

import android.view.Gravity
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.binding2.LoginPhoneConfirmBinding
import com.norvarix.premlive.R
import com.norvarix.premlive.base.ui.dialog.BaseBindingDialog
import app.stats.EventTracker
import java.util.HashMap
import com.norvarix.premlive.base.utils.setTopMargin
import click.singleClick
import com.norvarix.premlive.base.utils.ScreenUtils as DensityUtils

class LoginPhoneConfirmDialog : BaseBindingDialog<LoginPhoneConfirmBinding>(), LifecycleObserver {
    companion object {
        fun newInstance(
            countryUrl: String?,
            regionCode: String?,
            number: String?
        ): LoginPhoneConfirmDialog {
            val fragment = LoginPhoneConfirmDialog()
            // These keys must match the getString calls in initViews. Null arguments are stored as
            // null entries.
            val bundle = bundleOf(
                "country_url" to countryUrl,
                "code" to regionCode,
                "phone" to number
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The parent fragment implements this to learn that the user confirmed. The dialog only calls
     * it through a safe cast.
     */
    interface OnConfirmClickListener {

        fun onConfirmClick()

    }

    override fun getLayoutResId(): Int {
        return R.layout.app_dialog_login_phone_confirm
    }

    override fun getTheme(): Int {
        return R.style.CenterFadeDialog
    }

    override val isFullScreen: Boolean
        get() = true

    override fun initViews() {
        setDimAmount(0.6f)
        setGravity(Gravity.CENTER)
        // This button logs action 2 and only dismisses the dialog. No listener is called.
        binding.fourthText.singleClick {
            logAction(2)
            dismissAllowingStateLoss()
        }
        // This button logs action 1 and dismisses the dialog. It calls onConfirmClick only if the
        // parent fragment implements the listener; otherwise nothing more happens.
        binding.fifthText.singleClick {
            logAction(1)
            dismissAllowingStateLoss()
            (parentFragment as? OnConfirmClickListener)?.onConfirmClick()
        }
        binding.topDivider.setTopMargin(DensityUtils.dp2px(activity, 2.0))

        // Prefixes the dialing code with a plus sign, so a code of "44" shows as "+44".
        binding.firstText.text = "+" + arguments?.getString("code")
        // A missing phone argument shows an empty string.
        binding.secondText.text = arguments?.getString("phone") ?: ""

        EventTracker.logEventName("login_phone_number_affirm_popou_show")
    }

    /**
     * Sends the click event with a single "action" parameter: 1 for confirm, 2 for the other
     * button.
     */
    private fun logAction(action: Int) {
        val params = HashMap<String, Any>()
        params["action"] = action
        EventTracker.logEvent("login_phone_number_affirm_popou_click", params)
    }

    /**
     * When this observes a lifecycle, that owner's destruction closes the dialog without a
     * state-loss exception.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        dismissAllowingStateLoss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this dialog from the activity's lifecycle observers, so the activity no longer
        // holds a reference to it.
        activity?.lifecycle?.removeObserver(this)
    }
}
