/*
 * Transparent dialog fragment that starts a purchase for one Recharge as soon as its views are set
 * up. initViews builds a PayManager around the shared payListener, submits the single recharge and
 * hands it to PayConfig.startRecharge, marking a recharge as showing until onDismiss clears the
 * flag. Success comes either from the PayManager callback or from an EVENT_THIRD_P_SUCCESS bus
 * event. Both paths run successCallback, close this fragment and open a RechargeDialog. A failure
 * only closes the fragment, and onDetach disposes the helper.
 */
package com.norvarix.premlive.base.pay

import android.content.DialogInterface
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.model.pay.PJumpType
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.pay.model.POrderContent
import com.norvarix.premlive.base.ui.dialog.BaseDialogFragment
import com.norvarix.premlive.base.ui.fragment.FragmentArgumentDelegate
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import app.data.model.KeyedValue
import rxbus.EventBus

class SingleRechargeDialog(
    private val successCallback: () -> Unit = {}
) : BaseDialogFragment() {
    // initViews reads these values. A null recharge makes the dialog close itself at once without
    // creating the helper or starting a purchase.
    var singleRecharge: Recharge? by FragmentArgumentDelegate()
    var singleSource: Int by FragmentArgumentDelegate()
    var singleJumpType: PJumpType by FragmentArgumentDelegate()
    private lateinit var rechargeHelper: PayManager
    override fun getLayoutResId(): Int {
        return R.layout.dialog_pay_transparent
    }

    override fun onDetach() {
        super.onDetach()
        // The helper is only created when a recharge was given
        if (::rechargeHelper.isInitialized) {
            rechargeHelper.dispose()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with the true posted in initViews, so the showing flag is cleared however the
        // dialog closes.
        PayConfig.postRechargeShowing(false)
    }

    override fun initViews() {
        val recharge = singleRecharge
        if (recharge == null) {
            dismissAllowingStateLoss()
            return
        }
        // The source must be stored first, because the PayManager receives it back from
        // RechargeStatisticalUtils.getSource().
        RechargeStatisticalUtils.setSource(singleSource)
        rechargeHelper = PayManager(activity, payListener, RechargeStatisticalUtils.getSource())
        rechargeHelper.submitRecharges(mutableListOf(recharge))
        PayConfig.startRecharge(
            activity,
            rechargeHelper,
            payListener,
            recharge,
            listOf(recharge.productId),
            singleJumpType
        )
        PayConfig.postRechargeShowing(true)
        // Subscribes only after the purchase has started, and the subscription is tied to this
        // fragment's lifecycle.
        initObserver()
    }

    // Created by a property initializer during construction, so it already exists when initViews
    // passes it to PayManager and PayConfig.
    private val payListener = object : PayManager.RechargeCallBack {
        override fun onSuccess(productId: String) {
            handlePaySuccess()
            showPayDialog()
        }

        override fun showLoading(isShow: Boolean, tips: String) {
            this@SingleRechargeDialog.showLoadingDialog(
                isShow,
                tips
            )
        }

        override fun hideLoading() {
            dismissLoadingDialog()
        }

        override fun onFail() {
            dismissLoadingDialog()
            dismissAllowingStateLoss()
        }
    }

    private fun initObserver() {
        EventBus.getDefault().subscribe(KeyedValue::class.java, lifecycle) {
            // Only this key is handled; any other KeyedValue on the bus is ignored.
            if (it.key == "EVENT_THIRD_P_SUCCESS") {
                val pOrderContent = it.value as POrderContent
                payListener.onSuccess(pOrderContent.productId)
            }
        }
    }

    private fun showPayDialog() {
        val activity = activity
        val recharge = singleRecharge
        // Nothing is shown once the fragment has lost its activity. Closing the RechargeDialog
        // also dismisses this fragment.
        if (recharge == null || activity == null) return
        RechargeDialog(activity, recharge).apply {
            setOnDismissListener { dismissAllowingStateLoss() }
            show()
        }
    }

    private fun handlePaySuccess() {
        successCallback()
        dismissLoadingDialog()
        dismissAllowingStateLoss()
    }

}
