/*
 * Runs in-app recharge for one screen through the shared GoogleBillingClient singleton: init
 * prepares it, submitRecharges hands it the product list, and purchase starts an order tagged with
 * a fresh request id. On a non-Google channel every call returns early through
 * isBillingUnsupported. In that case purchase fails on release builds, but on debug or beta builds
 * it posts PaySuccessEvent and reports success without billing. dispose closes the shared billing
 * connection.
 */
package com.norvarix.premlive.base.pay

import android.app.Activity
import rxbus.EventBus
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.helper.DisposableHolder
import com.norvarix.premlive.base.utils.ToastUtils.showToast
import java.util.UUID
import logging.ChannelConfig

class PayManager(
    private val mContext: Activity?,
    private val rechargeCallBack: RechargeCallBack,
    val source: Int
) : DisposableHolder() {

    private var sessionId: String = ""
    private var requestId: String = ""

    init {
        if (!isBillingUnsupported()) {
            GoogleBillingClient.instance.prepare(source, rechargeCallBack, true)
        }
        // Built once per manager from the Activity's simple class name, or "unknown", plus a
        // random UUID. It tags the connection log in submitRecharges.
        sessionId = "${mContext?.javaClass?.simpleName ?: "unknown"}:${UUID.randomUUID()}"
    }

    private fun refreshRequestId() {
        requestId = UUID.randomUUID().toString()
    }

    fun submitRecharges(list: List<Recharge>) {
        if (isBillingUnsupported()) {
            return
        }

        PayLogger.logStartConnection(sessionId)
        GoogleBillingClient.instance.setRechargeList(list)
    }

    fun purchase(recharge: Recharge?) {
        if (recharge == null || mContext == null) {
            return
        }

        // Loading is shown before the channel check. The release fallback below hides it before
        // onFail.
        rechargeCallBack.showLoading()

        if (isBillingUnsupported()) {
            if (!ChannelConfig.isDebugOrBeta()) {
                rechargeCallBack.hideLoading()
                rechargeCallBack.onFail()
                return
            }
            // The purchase is simulated here. The event's firstRecharge comes from
            // PayConfig.claimFirstRecharge, and onSuccess gets the real productId.
            EventBus.getInstance().post(
                PaySuccessEvent(
                    recharge.productId,
                    firstRecharge = PayConfig.claimFirstRecharge()
                )
            )
            rechargeCallBack.onSuccess(recharge.productId)
            return
        }

        // Each purchase gets a new request id. prepare runs again, with false instead of init's
        // true, before the order is created.
        refreshRequestId()
        GoogleBillingClient.instance.apply {
            prepare(source, rechargeCallBack, false)
            createPayOrder(mContext, recharge, requestId)
        }
    }

    override fun dispose() {
        super.dispose()
        if (isBillingUnsupported()) {
            return
        }
        GoogleBillingClient.instance.closeConnection()
    }

    interface RechargeCallBack {
        fun onSuccess(productId: String)

        fun onFail()

        fun showLoading(show: Boolean = false, msg: String = "")

        fun hideLoading()
    }

    companion object {
        /**
         * Returns true for any non-Google channel and shows a toast on debug or beta builds.
         * Because of that, every guarded call on such builds can show the toast.
         */
        fun isBillingUnsupported(): Boolean {
            if (!ChannelConfig.isGoogleChannel()) {
                if (ChannelConfig.isDebugOrBeta()) {
                    showToast("非google包无法支付")
                }
                return true
            }
            return false
        }
    }

}
