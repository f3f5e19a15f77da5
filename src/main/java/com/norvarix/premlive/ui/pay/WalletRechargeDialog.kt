/*
 * Shows a full-screen recharge dialog with the user's avatar and a configured text, and hands the
 * product list and purchasing to GooglePayDialogHelper. initViews builds that helper first, then
 * sets up clicks and user info, then subscribes to bus events, so every later use of the helper
 * finds it assigned. A pay-success event marks the dialog paid and closes it. Until then, closing
 * or pressing back goes through PaymentRetainDialogFragment. On dismiss the caller's callback
 * runs, the helper is released and the statistics source is reset to 0.
 */
package com.norvarix.premlive.ui.pay

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.ComponentDialog
import rxbus.EventBus
import callback.CardCallback
import click.singleClick
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.pay.PayConfig
import com.norvarix.premlive.base.pay.PaymentRetainDialogFragment
import com.norvarix.premlive.base.pay.model.POrderContent
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.dialog.BaseBindingDialog
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ktx.runOnMain
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.ui.pay.utils.GooglePayDialogHelper
import app.binding2.FragmentRechargeDialogBinding
import app.data.model.KeyedValue
import logging.LogUtils

class WalletRechargeDialog : BaseBindingDialog<FragmentRechargeDialogBinding>() {

    companion object Factory {
        fun create(
            enterSource: Int,
            login: String,
            showRatingWhenEnd: Boolean,
            onCallback: CardCallback?
        ): WalletRechargeDialog {
            // Sets the three delegated properties and the plain onCallback field on the new
            // instance before it is shown.
            return WalletRechargeDialog().also {
                it.onCallback = onCallback
                it.enterSource = enterSource
                it.login = login
                it.showRatingWhenEnd = showRatingWhenEnd
            }
        }
    }

    /**
     * Assigned only in initData. onPaySuccess, onDismiss and onResume throw if they reach it
     * before initViews has run.
     */
    private lateinit var googlePayDialogHelper: GooglePayDialogHelper
    var login: String by FragmentArgumentDelegate()
    var enterSource: Int by FragmentArgumentDelegate()
    var showRatingWhenEnd: Boolean by FragmentArgumentDelegate()
    /**
     * Set only by onPaySuccess. While it is false, dismissAllowingStateLoss defers closing to the
     * retain dialog.
     */
    private var paySuccess = false

    var onCallback: CardCallback? = null

    private fun initData() {
        val mActivity: BaseActivity = activity as BaseActivity
        val rvLayout = binding.bottomBar.recyclerView
        val payDialog = binding.bottomBar.layoutDialog

        googlePayDialogHelper =
            GooglePayDialogHelper(
                mActivity,
                rvLayout,
                payDialog,
                enterSource
            )
    }

    private fun initObserver() {
        // Both subscriptions are bound to this fragment's lifecycle, so no manual unsubscribe
        // appears here.
        EventBus.instance().subscribe(PaySuccessEvent::class.java, lifecycle)
        {
            onPaySuccess(it)
        }
        EventBus.instance().subscribe(KeyedValue::class.java, lifecycle)
        {
            onThirdPartySuccess(it)
        }
    }

    private fun initView() {
        binding.dividerView.singleClick {
            dismissAllowingStateLoss()
        }
        // The empty handler makes the content area consume its own taps.
        binding.contentLayout.singleClick {
        }
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(true)

        // 初始化用户信息
        val userController = UserController.instance
        userController.loadUserInfo(login) {
            onUserInfoUpdated(it)
        }
        binding.nameText.text = userController.getBaseConfig().payDialogText
    }

    private fun onUserInfoUpdated(userInfo: UserInfo?) {
        // Views are touched only on the main thread. A null userInfo falls back to the avatar from
        // the base config.
        runOnMain {
            val imageUrl = if (userInfo == null) {
                UserController.instance.getBaseConfig().payDialogAvatar
            } else {
                userInfo.imageUrl
            }

            LogUtils.logDebug("PAY_IMAGE_URL", "imageUrl:$imageUrl")
            ImageUtils.loadImage(binding.photoImage, imageUrl)
        }
    }

    private fun onPaySuccess(event: PaySuccessEvent) {
        googlePayDialogHelper.loadCoinBalance()
        paySuccess = true
        dismissAllowingStateLoss()
    }

    private fun onThirdPartySuccess(event: KeyedValue<*>) {
        // Any other key is ignored. For this key the value must be a POrderContent, or the cast
        // throws.
        if (event.key == "EVENT_THIRD_P_SUCCESS") {
            val content: POrderContent = event.value as POrderContent
            // Routes the third-party order's productId into the helper's normal purchase-success
            // path.
            googlePayDialogHelper.payCallBack.onSuccess(content.productId)
        }
    }

    override fun getLayoutResId() = R.layout.app_fragment_recharge_dialog

    override fun getTheme() = R.style.FullScreenDialogTheme

    override fun initViews() {
        initData()
        initView()
        initObserver()
        PayConfig.instance.postRechargeShowing(true)
    }

    // Until a payment succeeds, closing goes through the retain dialog first
    override fun dismissAllowingStateLoss() {
        // On the unpaid path, the real dismissal runs only inside the retain dialog's callback.
        if (!paySuccess) {
            PaymentRetainDialogFragment.showIfNeeded(context) {
                super.dismissAllowingStateLoss()
                // The session reset and the EVENT_SHOW_RATING post happen after the dialog closes,
                // and only when showRatingWhenEnd is set.
                if (showRatingWhenEnd) {
                    AppController.instance.resetSession()
                    EventBus.instance().post(KeyedValue<Any>("EVENT_SHOW_RATING"))
                }
            }
        } else {
            super.dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses always go through the retain dialog, even after paySuccess is set.
        return object : ComponentDialog(requireContext(), theme) {
            override fun onBackPressed() {
                PaymentRetainDialogFragment.showIfNeeded(context) {
                    super.onBackPressed()
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether or not the payment succeeded.
        onCallback?.onCallback()
        googlePayDialogHelper.release()
        RechargeStatisticalUtils.setSource(0)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the coin balance on each resume, for example after returning from an external
        // payment screen.
        googlePayDialogHelper.loadCoinBalance()
    }
}
