/*
 * Sends a recharge request down one of several payment paths and then follows up on orders created
 * on the server. startRecharge is the entry point. Natural users and the Google type buy through
 * PayManager directly. THIRD creates a server order, shows its payUrl, and queries the order once
 * the page is resumed again. NATIVE shows GooglePlayDialog. Any other type creates a pre-order and
 * opens a full-mode page built from the order and product. rechargePageRef is shared state: the
 * NATIVE path and a successful pre-order set it, and notifyRechargeDone reads it to finish the
 * purchase.
 */
package com.norvarix.premlive.base.pay

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import rxbus.EventBus
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.data.model.pay.CreateOrderRequest
import com.norvarix.premlive.base.data.model.pay.PJumpType
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.data.model.pay.RechargeOrderResponse
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.BaseDialog
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import app.data.model.KeyedValue
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.LogUtils
import app.net.ResponseObserver

object PayConfig {
    /**
     * Exposes the object as a plain static field so Java callers can reach it.
     */
    @JvmField val instance = this

    /**
     * Held weakly so this object does not keep a PayManager alive; each NATIVE or successful
     * pre-order call replaces the previous reference.
     */
    private var rechargePageRef: WeakReference<PayManager>? = null

    @JvmStatic
    fun notifyRechargeDone(prod: Recharge?) {
        // Does nothing if no manager was registered or if it has already been collected.
        rechargePageRef?.get()?.purchase(prod)
    }

    @JvmStatic
    fun dismissPayDialog(fromSource: String, dialog: BaseDialog) {
        // Matches the fromSource value that buildPayUrl appends, so only dialogs opened from that
        // pay page are dismissed.
        if (fromSource == "fromPay" && dialog.isShowing) dialog.dismiss()
    }

    fun startRecharge(
        activity: FragmentActivity?,
        manager: PayManager?,
        callBack: PayManager.RechargeCallBack,
        prod: Recharge?,
        productList: List<String>,
        pType: PJumpType,
    ) {
        // Any missing argument ends the flow through onFail; productList is not checked here.
        if (activity == null || manager == null || prod == null) {
            callBack.onFail()
            return
        }
        //Natural users and the Google jump type purchase through the manager directly
        if (UserController.getBaseConfig().isUserNatural || pType.type == PJumpType.Type.GOOGLE) {
            manager.purchase(prod)
            return
        }
        // These type checks come after the natural-user check, so a natural user never reaches the
        // THIRD, NATIVE or pre-order paths, whatever the type.
        if (pType.type == PJumpType.Type.THIRD) {
            createThirdPartyOrder(prod, activity, pType, callBack)
            return
        }
        if (pType.type == PJumpType.Type.NATIVE) {
            // Stored before the dialog is shown so that a later notifyRechargeDone call can reach
            // this manager.
            rechargePageRef = WeakReference(manager)
            GooglePlayDialog(prod, callBack).show(
                activity.supportFragmentManager,
                GooglePlayDialog::class.simpleName
            )
            return
        }
        // Every type other than GOOGLE, THIRD and NATIVE falls through to the pre-order flow.
        createOrderForProducts(prod, activity, manager, callBack, productList)
    }

    private fun registerResumeCheckOrder(
        activity: LifecycleOwner,
        callback: PayManager.RechargeCallBack,
        orderNo: String,
        prod: Recharge,
    ) {
        var reDelay = 0L
        // The coroutine lives in lifecycleScope, so it is cancelled if the owner is destroyed
        // before the check runs.
        activity.lifecycleScope.launch {
            //Wait up to 5 seconds while the page stays resumed before checking the order
            while (activity.lifecycle.currentState == Lifecycle.State.RESUMED) {
                // If the page stays resumed, the loop runs 25 times at 200 ms each, reaches 5000
                // and stops; if the page leaves RESUMED earlier, the loop ends at once.
                if (reDelay >= 5000L) break
                delay(200)
                reDelay += 200
            }
            // Suspends until the owner is resumed again, so the order query runs only while the
            // page is visible.
            activity.lifecycle.whenResumed {
                checkOrderState(activity, callback, orderNo, prod.productId) {
                    logPayMessage("launchWhenResumed checkOrderState finish")
                }
            }
        }
    }

    private fun createThirdPartyOrder(
        prod: Recharge,
        activity: FragmentActivity,
        type: PJumpType,
        callback: PayManager.RechargeCallBack,
    ) {
        callback.showLoading(false, "")
        // The random id ties together the start, success and failure log entries of this one
        // attempt, and startTime is passed back to both outcomes.
        val id = UUID.randomUUID().toString()
        val startTime = PayLogger.logTransactionOrderStart(id, type.channel, false)
        val request = CreateOrderRequest.fromRecharge(
            prod,
            type.channel
        )
        RxUtils.subscribeWithLifecycleCallback(
            ApiClient.getApi().createOrder(request.toArgs()),
            activity,
            object : ResponseObserver<Response<RechargeOrderResponse>> {
                override fun onNext(response: Response<RechargeOrderResponse>) {
                    PayLogger.logTransactionOrderSuccess(
                        id,
                        startTime,
                        false,
                        response.data.payUrl,
                        response.data.actionUrl,
                    )
                    // The order check is registered after the alert opens, so it runs when the
                    // user comes back to a resumed page.
                    AppController.showAlert(activity, "NORMAL_MODE", response.data.payUrl)
                    callback.hideLoading()
                    registerResumeCheckOrder(
                        activity,
                        callback,
                        response.data.orderNo,
                        prod
                    )
                }

                // On failure this path hides the loading, shows a toast and logs the failure; it
                // does not call onFail.
                override fun onFailure(response: Response<*>) {
                    callback.hideLoading()
                    ToastUtils.showToast(response.getMessageAndCode())
                    PayLogger.logTransactionOrderFailed(
                        id,
                        startTime,
                        response.code(),
                        response.message(),
                    )
                }
            },
        )
    }

    private fun createOrderForProducts(
        prod: Recharge,
        activity: FragmentActivity,
        manager: PayManager,
        callBack: PayManager.RechargeCallBack,
        productList: List<String>,
    ) {
        // No channel is passed here, unlike the third-party request, and the request goes through
        // toPreArg to createOrderPre.
        val request = CreateOrderRequest.fromRecharge(prod)
        RxUtils.subscribeWithLifecycleCallback(
            ApiClient.getApi().createOrderPre(request.toPreArg()),
            activity,
            object : ResponseObserver<Response<RechargeOrderResponse>> {
                override fun onNext(response: Response<RechargeOrderResponse>) {
                    // The manager is registered only when the pre-order succeeds.
                    rechargePageRef = WeakReference(manager)
                    openPayPage(activity, response.data, prod)
                    RechargeStatisticalUtils.trackNewRechargeFlow(
                        manager.source,
                        prod.productId,
                        productList,
                        response.data.orderNo,
                    )
                    callBack.hideLoading()
                }

                // A failed pre-order is reported only through onFail, with no toast.
                override fun onFailure(response: Response<*>?) {
                    callBack.onFail()
                }
            },
        )
    }

    private fun openPayPage(activity: FragmentActivity, order: RechargeOrderResponse, prod: Recharge) {
        val url = buildPayUrl(order, prod)
        AppController.showAlert(activity, "FULL_MODE", url)
    }

    private fun buildPayUrl(order: RechargeOrderResponse, prod: Recharge): String {
        // Uri.Builder keeps any query that payUrl already has, appends these encoded parameters
        // after it, and ends with fromSource=fromPay for dismissPayDialog to match.
        return Uri.parse(order.payUrl)
            .buildUpon()
            .appendQueryParameter("orderNo", order.orderNo)
            .appendQueryParameter("productId", prod.productId)
            .appendQueryParameter("displayPrice", prod.displayPriceWithSymbol())
            .appendQueryParameter("goldNum", prod.goldNum.toString())
            .appendQueryParameter("discountRatio", prod.discountRatio)
            .appendQueryParameter("icon", prod.icon)
            .appendQueryParameter("amount", prod.amount.toString())
            .appendQueryParameter("ltRechargeDiscounted", prod.ltRechargeDiscounted.toString())
            .appendQueryParameter("fromSource", "fromPay")
            .build()
            .toString()
    }

    fun logPayMessage(msg: String) {
        LogUtils.logDebug("PAY_CONFIG", msg)
    }

    fun checkOrderState(
        owner: LifecycleOwner,
        rechargeCallBack: PayManager.RechargeCallBack,
        orderNo: String,
        productId: String,
        finish: ((Boolean) -> Unit),
    ) {
        // The loading shown here carries the charge-state tip string.
        rechargeCallBack.showLoading(true, BaseApplication.getInstance().getString(R.string.tips_charge_state))
        RxUtils.subscribeWithLifecycleCallback(
            ApiClient.getApi().queryOrder(orderNo),
            owner,
            object : ResponseObserver<Response<OrderStateResponse>> {
                override fun onNext(t: Response<OrderStateResponse>) {
                    // An order that is neither successful nor failed gets no callback and no
                    // finish call; only the loading is hidden, so callers waiting on finish hear
                    // nothing.
                    if (t.data.isSuccess) {
                        rechargeCallBack.onSuccess(productId)
                        // The event is posted after onSuccess and carries both the product id and
                        // the order number for other listeners.
                        EventBus.getDefault().post(PaySuccessEvent(productId, orderNo))
                        finish(true)
                    } else if (t.data.isFailed) {
                        rechargeCallBack.onFail()
                        finish(false)
                    }
                    rechargeCallBack.hideLoading()
                }

                // A request failure calls finish(false) but not onFail, unlike a failed order
                // state.
                override fun onFailure(response: Response<*>) {
                    ToastUtils.showToast(response.getMessageAndCode())
                    rechargeCallBack.hideLoading()
                    finish(false)
                }
            },
        )
    }

    fun claimFirstRecharge(): Boolean {
        // Returns false if the user has already recharged; otherwise it sets basicInfo.recharged
        // and returns true.
        if (UserController.getUserInfo().hasRecharged()) return false
        UserController.getUserInfo().basicInfo.recharged = true
        return true
    }

    fun postRechargeShowing(isShowing: Boolean) {
        // Broadcasts whether the recharge UI is showing, as a KeyedValue under the
        // EVENT_RECHARGE_SHOWING key on the default bus.
        EventBus.getDefault().post(
            KeyedValue("EVENT_RECHARGE_SHOWING", isShowing)
        )
    }
}
