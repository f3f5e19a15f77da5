/*
 * Runs in-app purchases through the Play Billing library and reports each paid purchase to the
 * app's backend. A purchase starts in createPayOrder, which asks the server for an order number
 * and then launches the billing flow with the user login and that order number stored as the
 * purchase's account id and profile id. googleListener consumes each returned purchase, and
 * consumeGoods builds a RealmPayInfo and hands it to chargeMoney, which saves it and posts it to
 * the server, retrying up to five times. Connections go through runWhenConnected, setRechargeList
 * fills the SKU cache, and paid but unconsumed purchases of the current login are recovered when
 * owned purchases are queried. The singleton shares isCharging, callback, payFrom and the screen
 * count across these paths; prepare sets the callback, and closeConnection ends the connection
 * only when no purchase is running and no recharge screen is open.
 */
package com.norvarix.premlive.base.pay

import android.app.Activity
import rxbus.EventBus
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.business.GuidCallPayReportHelper
import com.norvarix.premlive.base.data.db.RealmPayInfo
import com.norvarix.premlive.base.data.event.PaySuccessEvent
import com.norvarix.premlive.base.data.model.pay.CreateOrderRequest
import com.norvarix.premlive.base.data.model.pay.Feature
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.data.model.pay.RechargeOrderResponse
import com.norvarix.premlive.base.data.model.pay.RechargeSuccessResponse
import com.norvarix.premlive.base.data.request.LogRequest
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.base.utils.UiUtils
import app.data.model.KeyedValue
import logging.LogUtils
import chat.ChatNavigator
import app.net.ResponseObserver
import analytics.EventLogger
import app.stats.EventTracker
import java.util.concurrent.ConcurrentHashMap

/**
 * Reached only through the lazily created companion instance, so every caller shares one billing
 * connection, one SKU cache and one pay state.
 */
class GoogleBillingClient private constructor() {

    /**
     * Set true when an order starts and cleared by resetPayState for any flag other than 2; while
     * it is true, closeConnection leaves the connection open.
     */
    private var isCharging: Boolean = false
    /**
     * Last order returned by the server; its orderNo becomes PayLogger's current order number.
     */
    private var rechargeOrder: RechargeOrderResponse? = null
    /**
     * Number of recharge screens currently open, counted from EVENT_RECHARGE_SHOWING events;
     * marked volatile so that closeConnection reads the latest value.
     */
    @Volatile
    private var rechargeShowingCount: Int = 0
    /**
     * Source value set by prepare; it is passed to event tracking and to the charge request.
     */
    private var payFrom: Int = 0
    /**
     * Set by prepare and cleared by closeConnection; while it is null, errors and successes show
     * no toast and notify no one.
     */
    private var callback: PayManager.RechargeCallBack? = null
    /**
     * Copy of the last non-empty list; getGoldCoin and getDisplayPrice look products up in it.
     */
    private var rechargeList: List<Recharge>? = null
    /**
     * Failed server attempts per order number; an entry present when a retry chain starts at count
     * 0 blocks a second chain for that order, and a value of 5 stops retrying.
     */
    private val retryCountMap: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    /**
     * Receives the outcome of launchBillingFlow and routes it by response code.
     */
    private val googleListener: PurchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // An OK result that carries no purchase is treated as a failure with the generic
                // message.
                if (purchases.isNullOrEmpty()) {
                    onPayError(null, 0)
                } else {
                    for (purchase in purchases) {
                        PayLogger.logPayOrderSuccess(purchase.orderId, purchase.accountIdentifiers?.obfuscatedProfileId)
                        // Details are looked up by the first SKU and may be null when uncached;
                        // consumeGoods then stores empty currency and price.
                        val details = skuDetailMap[purchase.skus[0]]
                        // Flag 1 marks purchases that come from the live billing flow.
                        consumeGoods(purchase, details, 1)
                        EventTracker.reportMoreOrderCallback(purchase.orderId)
                    }
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                PayLogger.logPayOrderError(
                    BillingResultUtils.toCodeAndMsgPair(result)
                )
                onPayError(StringUtils.getString(R.string.base_charge_cancel), 0)
                GuidCallPayReportHelper.sendRegularHeartbeat()
            }
            // An earlier purchase of this item was never consumed, so owned in-app purchases are
            // queried and those of the current login are consumed with flag 3.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                PayLogger.logPayOrderPending()
                runWhenConnected({
                    billingClient.queryPurchasesAsync(
                        BillingClient.SkuType.INAPP
                    ) { billingResult, purchasedList ->
                        when (billingResult.responseCode) {
                            // Only an OK query result is acted on.
                            BillingClient.BillingResponseCode.OK -> {
                                for (purchase in purchasedList) {
                                    // The account id was set to the login when the flow was
                                    // launched, so purchases made under other logins are left
                                    // alone.
                                    if (purchase.accountIdentifiers?.obfuscatedAccountId == UserController.getLogin()) {
                                        PayLogger.logPayOrderPendingList(purchase.orderId, purchase.accountIdentifiers?.obfuscatedProfileId)
                                        val details = skuDetailMap[purchase.skus[0]]
                                        consumeGoods(purchase, details, 3)
                                    }
                                }
                            }
                        }
                    }
                }, { codeAndMsgPair ->
                    PayLogger.logPayOrderFailed(codeAndMsgPair)
                    onPayError(null, 0)
                })
            }
            else -> {
                // Every other code is logged and reported with the generic error message.
                val codeAndMsgPair = BillingResultUtils.toCodeAndMsgPair(result)
                PayLogger.logPayOrderFailed(codeAndMsgPair)
                onPayError(null, 0)
            }
        }
    }
    /**
     * Maps product id to SkuDetails; querySkuDetails only adds entries and nothing removes them,
     * and createPayOrder refuses products that are missing here.
     */
    private val skuDetailMap: HashMap<String, SkuDetails> = HashMap<String, SkuDetails>()

    /**
     * Built on first use with the application context, with pending purchases enabled and
     * googleListener receiving purchase results.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(BaseApplication.getInstance())
            .setListener(googleListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Only KeyedValue events with key EVENT_RECHARGE_SHOWING change the count: true increments it
     * and false decrements it. Example: after two screens open and one closes, the count is 1 and
     * closeConnection keeps the connection.
     */
    init {
        EventBus.getInstance().subscribe(KeyedValue::class.java) { keyedValue ->
            if (keyedValue.key != "EVENT_RECHARGE_SHOWING") {
                return@subscribe
            }
            // The cast throws if the event value is not a Boolean.
            val usingInstance = keyedValue.value as Boolean
            if (usingInstance) {
                this.rechargeShowingCount++
            } else {
                this.rechargeShowingCount--
            }
            LogUtils.logDebug("GoogleBillingClient", "updateRechargeShowing: " + this.rechargeShowingCount + ", isCharging: " + this.isCharging)
        }
    }

    /**
     * Requires setRechargeList to have cached this product's details first, otherwise the order
     * fails through onProductNotFound. The trace id is set first so that all later log lines share
     * it.
     */
    fun createPayOrder(activity: Activity, rechargeData: Recharge, traceId: String) {
        PayLogger.setTraceId(traceId)
        // Set before the cache check; the not-found path also runs through onPayError, which
        // clears it again.
        this.isCharging = true
        if (skuDetailMap.containsKey(rechargeData.productId)) {
            val requestBody = CreateOrderRequest.fromRecharge(rechargeData)
                PayLogger.logCreateOrderStart(rechargeData.productId)  // 创建订单
                RxUtils.subscribe(ApiClient.getApi().createOrder(requestBody.toArgs()), object : ResponseObserver<Response<RechargeOrderResponse>> {
                    override fun onNext(rechargeOrderResponse: Response<RechargeOrderResponse>?) {
                        // The order number is kept so it can be written into the purchase's
                        // profile id and read back when the purchase is consumed.
                        this@GoogleBillingClient.rechargeOrder = rechargeOrderResponse?.data
                        val response = this@GoogleBillingClient.rechargeOrder
                        PayLogger.setCurrentOrderNo(response?.orderNo.toString())
                        val skuDetails = this@GoogleBillingClient.skuDetailMap!![rechargeData.productId]
                        PayLogger.logCreateOrderSuccess(rechargeData, skuDetails)  // 创建订单成功
                        // The connection may have dropped since the details were cached, so the
                        // flow is launched only once the client is ready; a failed connection
                        // resets state through onPayError.
                        this@GoogleBillingClient.runWhenConnected({  // 拉起谷歌支付
                            // The account id carries the login and the profile id carries the
                            // order number; googleListener, onQueryPurchases and consumeGoods read
                            // both back to tie a Play purchase to its server order.
                            val params = BillingFlowParams.newBuilder()
                                .setObfuscatedAccountId(UserController.getLogin())
                                .setObfuscatedProfileId(PayLogger.getCurrentOrderNo())
                                .setSkuDetails(skuDetails!!)
                                .build()
                            // The result of the purchase arrives in googleListener, not here.
                            this@GoogleBillingClient.billingClient!!.launchBillingFlow(activity, params)
                            PayLogger.logPayOrderStart(rechargeData)  // 拉起谷歌支付
                            EventTracker.reportRechargeCreateOrder(this@GoogleBillingClient.payFrom, rechargeData.totalGoldCoin, rechargeData.displayAmount, rechargeData.productId)
                        }, { codeAndMsgPair ->
                            PayLogger.logPayOrderFailed(codeAndMsgPair)
                            this@GoogleBillingClient.onPayError(null, 0)
                        })
                    }

                    // A refused order shows the server's message as a toast and resets the pay
                    // state.
                    override fun onFailure(rechargeOrderResponse: Response<*>) {
                        this@GoogleBillingClient.onPayError(rechargeOrderResponse.messageAndCode, 0)
                        PayLogger.logCreateOrderFailed(rechargeData.productId, rechargeOrderResponse.messageAndCode)
                    }
                })
        } else {
            onProductNotFound(rechargeData)
        }
    }

    /**
     * Re-sends the pay infos stored locally for the current login; sendChargeRequest stores each
     * one before posting it. Entries without an order number are logged and skipped.
     */
    fun retryCharge() {
        LogUtils.logDebug("GoogleBillingClient", "retryCharge on start")
        AppController.queryPayInfo(
            UserController.getLogin(),
            listener = { it ->
                if (it.isNullOrEmpty()) return@queryPayInfo
                EventLogger.log(
                    LogRequest.create(
                        "retry_order_start", mutableMapOf("size" to it.size)
                    )
                )
                for (info in it) {
                    val orderNo = info.orderNo
                    if (orderNo.isNullOrEmpty()) {
                        EventLogger.log(
                            LogRequest.create(
                                "retry_order_empty", mutableMapOf("receipt" to info.receipt)
                            )
                        )
                        continue
                    }
                    // Passed as a retry with count 0, so an order that already has an entry in
                    // retryCountMap is not sent again.
                    chargeMoney(true, 0, 0, payFrom, info,
                        object : ResponseObserver<Response<RechargeSuccessResponse>> {

                            // Failures are ignored here because sendChargeRequest already retries
                            // them.
                            override fun onFailure(throwable: Response<*>?) {
                            }

                            override fun onNext(item: Response<RechargeSuccessResponse>) {
                                callback?.onSuccess(info.productId)
                            }
                        })
                }
            })
    }

    /**
     * Null or empty input is ignored and the previous list is kept. Example: for ids [a, b] with
     * only a cached, querySkuDetails([a, b]) runs and then owned purchases are checked; if both
     * are cached, only owned purchases are checked.
     */
    fun setRechargeList(recharges: List<Recharge>?) {
        if (recharges.isNullOrEmpty()) return
        rechargeList = recharges.toList()
        val productIds = recharges.map { it.productId }
        runWhenConnected({
            if (containsAllSkus(productIds)) {
                queryInAppSkus()
            } else {
                querySkuDetails(productIds)
            }
        }, { codeAndMsgPair ->
            LogUtils.logError("GoogleBillingClient", "connection error:" + codeAndMsgPair)
        })
    }

    /**
     * With consumeHistory set, it also resends stored reports through retryCharge.
     */
    fun prepare(from: Int, callback: PayManager.RechargeCallBack?, consumeHistory: Boolean) {
        this.payFrom = from
        this.callback = callback
        if (consumeHistory) {
            this.retryCharge()
        }
    }

    /**
     * The connection ends only when no charge is running, the client is ready and no recharge
     * screen is counted; a negative count is reset to 0. The callback is always cleared, so
     * results that arrive later are silent.
     */
    fun closeConnection() {
        LogUtils.logDebug("GoogleBillingClient", "closeConnection, usingInstance: " + this.rechargeShowingCount + ", isCharging: " + this.isCharging)
        if (!this.isCharging) {
            if (this.billingClient.isReady) {
                if (this.rechargeShowingCount <= 0) {
                    this.billingClient!!.endConnection()
                    this.rechargeShowingCount = 0
                }
            }
        }
        this.callback = null
    }

    /**
     * For retries at count 0, an order already in retryCountMap returns at once, and otherwise it
     * is recorded with 0. Retries with a count above 0 and all non-retry calls skip this check.
     * The request itself is posted to the main thread.
     */
    fun chargeMoney(isRetry: Boolean, requestFlag: Int, retryCount: Int, from: Int, info: RealmPayInfo, callback: ResponseObserver<Response<RechargeSuccessResponse>>?) {
        if (isRetry) {
            LogUtils.logDebug("GoogleBillingClient", "isRetry: " + this.retryCountMap + ", currentOrder: " + info.orderNo)
            if (retryCount == 0) {
                if (this.retryCountMap.containsKey(info.orderNo)) {
                    return
                }
                this.retryCountMap.put(info.orderNo, 0)
            }
        }
        PayLogger.logChargeOrderStart(requestFlag, isRetry, retryCount)
        // 发送充值请求
        UiUtils.runOnMainThread {
            sendChargeRequest(info, requestFlag, retryCount, callback, from)
        }
    }

    private fun sendChargeRequest(info: RealmPayInfo, requestFlag: Int, retryCount: Int, callback: ResponseObserver<Response<RechargeSuccessResponse>>?, from: Int) {
        // The pay info is saved before the request so that a failed report can be resent later by
        // retryCharge.
        AppController.savePayInfo(info)
        RxUtils.subscribe(ApiClient.getApi().handleOrder(info), object : ResponseObserver<Response<RechargeSuccessResponse>> {
            override fun onFailure(errorResponse: Response<*>) {
                PayLogger.logChargeFailed(requestFlag, errorResponse.code() to errorResponse.message())
                // An order with no number is set to 5 so that it is not retried.
                if (info.orderNo.isNullOrEmpty()) {
                    retryCountMap[""] = 5
                } else {
                    // Example: the first failure of order A with retryCount 0 stores 1 and calls
                    // chargeMoney with count 1; once the stored value reaches 5, retrying stops.
                    retryCountMap[info.orderNo] = retryCount + 1
                }
                LogUtils.logDebug("GoogleBillingClient", "chargeMoney onError: " + errorResponse + ", map: " + retryCountMap + ", currentOrder: " + info.orderNo)
                // The caller is told about every failed attempt, not only the last, so
                // consumeGoods runs onPayError once per failure.
                callback?.onFailure(errorResponse)
                // 重试达到 5 次后放弃该订单
                if (retryCountMap[info.orderNo]!! >= 5) {
                    // The charge-failed screen opens only when there is an order number to show.
                    if (!info.orderNo.isNullOrEmpty()) {
                        ChatNavigator.showChargeFailed(BaseApplication.getInstance().getTopActivity(), info.orderNo)
                    }
                    AppController.trackEvent(info.orderNo)
                    PayLogger.logRetryOrderMax(requestFlag)
                } else {
                    chargeMoney(true, requestFlag, retryCount + 1, from, info, callback)
                }
            }

            override fun onNext(response: Response<RechargeSuccessResponse>) {
                PayLogger.logChargeOrderSuccess(requestFlag)
                LogUtils.logDebug("GoogleBillingClient", "chargeMoney onNext: " + retryCountMap + ", currentOrder: " + info.orderNo)
                AppController.trackEvent(info.orderNo)
                callback?.onNext(response)
                val data = response.data
                if (data != null) {
                    // The server's running success count triggers named events at the 1st, 3rd and
                    // 10th purchase.
                    when (data.rechargedSuccessCount) {
                        1 -> EventTracker.reportPurchaseEvent("first_purchase", payFrom, info.price, info.payMoney)
                        3 -> EventTracker.reportPurchaseEvent("third_purchase", payFrom, info.price, info.payMoney)
                        10 -> EventTracker.reportPurchaseEvent("tenth_purchase", payFrom, info.price, info.payMoney)
                    }
                }
                EventTracker.reportRechargeSuccess(info.orderNo, info.productId, from, info.price, info.payMoney)
                EventTracker.reportRevenueUpdate(info.price)
                PayLogger.reportPurchaseEvent(info.orderNo, info.payMoney, info.actualCurrency)
                // Other listeners learn of the success through the bus, along with PayConfig's
                // first-recharge claim flag.
                EventBus.getInstance().post(PaySuccessEvent(info.productId, info.orderNo, PayConfig.claimFirstRecharge()))
            }
        })
    }

    /**
     * Lists owned in-app purchases so that paid but unconsumed ones can be finished.
     */
    private fun queryInAppSkus() {
        billingClient!!.queryPurchasesAsync(BillingClient.SkuType.INAPP
        ) { billingResult, purchaseList ->
            onQueryPurchases(billingResult, purchaseList)
        }
    }

    /**
     * Recovers purchases of the current login that carry an order number in the profile id and are
     * in the purchased state; each one is consumed with flag 2 and logged as a dropped order.
     */
    private fun onQueryPurchases(billingResult: BillingResult, purchaseList: List<Purchase>) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for (purchase in purchaseList) {
                if (purchase.accountIdentifiers?.obfuscatedAccountId == UserController.getLogin()) {
                    val profileId = purchase.accountIdentifiers?.obfuscatedProfileId
                    if (!profileId.isNullOrEmpty()) {
                        if (purchase.purchaseState == 1) {  // 只处理已购买(PURCHASED)的订单
                            PayLogger.setDropOrderNo(purchase.accountIdentifiers?.obfuscatedProfileId!!)
                            val details = skuDetailMap[purchase.skus[0]]
                            consumeGoods(purchase, details, 2)
                        }
                    }
                }
            }
        }
    }

    /**
     * Consumes the purchase token and then reports the purchase to the server; the flag passed in
     * goes to the logs, to chargeMoney as requestFlag, and to resetPayState. The profile id falls
     * back to the current order number when the purchase has none.
     */
    private fun consumeGoods(purchase: Purchase, details: SkuDetails?, from: Int) {
        runWhenConnected({
            val profileId = purchase.accountIdentifiers?.obfuscatedProfileId ?: PayLogger.getCurrentOrderNo()
            PayLogger.logConsumeOrderStart(from)
            val build = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            this.billingClient!!.consumeAsync(build) { billingResult, _ ->
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        PayLogger.logConsumeOrderSuccess(from)
                        AppController.setSignature(purchase.signature)
                        // Price holds the gold coins and payMoney holds the listed amount without
                        // a dollar sign, both taken from rechargeList.
                        val info: RealmPayInfo? = RealmPayInfo()
                        info!!.productId = purchase.skus[0] as String
                        info.orderNo = profileId
                        info.transactionId = purchase.orderId
                        info.receipt = purchase.purchaseToken
                        info.userId = UserController.getLogin()
                        info.packageName = purchase.packageName
                        info.price = this.getGoldCoin(info.productId)
                        info.payMoney = this.getDisplayPrice(info.productId)
                        info.feature = Feature()
                        info.actualCurrency = details?.priceCurrencyCode ?: ""
                        info.actualPrice = details?.price ?: ""

                        // Sent as a non-retry, so the duplicate guard in chargeMoney does not
                        // apply; success goes to onRechargeSuccess and each failed attempt goes to
                        // onPayError.
                        this.chargeMoney(false, from, 0, payFrom, info, object : ResponseObserver<Response<RechargeSuccessResponse>> {
                            override fun onNext(rechargeSuccessEntityResponse: Response<RechargeSuccessResponse>?) {
                                this@GoogleBillingClient.onRechargeSuccess(info.productId, from)
                            }

                            override fun onFailure(rechargeSuccessEntityResponse: Response<*>) {
                                this@GoogleBillingClient.onPayError(rechargeSuccessEntityResponse.messageAndCode, from)
                            }
                        })
                    }
                    // Nothing is left to consume; the callback's onFail runs with no state reset
                    // and no toast.
                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                        PayLogger.logConsumeOrderPending(from)
                        AppController.setSignature(purchase.signature)
                        callback?.onFail()
                    }
                    else -> {
                        PayLogger.logConsumeOrderFailed(
                            from,
                            BillingResultUtils.toCodeAndMsgPair(billingResult),
                            purchase.purchaseState
                        )
                        onPayError(null, from)
                        LogUtils.logError("GoogleBillingClient", "订单消耗失败 code=${billingResult.responseCode}")
                    }
                }
            }
        }, {
            onPayError(null, from)
        })
    }

    /**
     * Runs on the main thread and resets the pay state even when no callback is set; a null or
     * empty message falls back to the generic pay error string.
     */
    fun onPayError(message: String?, from: Int) {
        UiUtils.runOnMainThread {
            resetPayState(from)
            val rechargeCallBack = this.callback
            if (rechargeCallBack == null) {
                return@runOnMainThread
            }
            rechargeCallBack.onFail()
            if (StringUtils.isEmpty(message)) {
                ToastUtils.showToast(StringUtils.getString(R.string.base_pay_error))
            } else {
                ToastUtils.showToast(message)
            }
        }
    }

    /**
     * Flag 2 (recovered purchases) clears only the dropped order number and leaves isCharging and
     * the ids of a live purchase untouched; every other flag clears the ids and ends charging.
     */
    private fun resetPayState(from: Int) {
        if (from == 2) {
            PayLogger.setDropOrderNo("")
        } else {
            PayLogger.clearIds()
            this.isCharging = false
        }
    }

    /**
     * Example: a product listed as "$4.99" gives "4.99"; an unknown product or an empty list gives
     * "0".
     */
    private fun getDisplayPrice(productId: String?): String {
        val rechargeList = this.rechargeList
        if (rechargeList.isNullOrEmpty()) {
            return "0"
        }
        for (recharge in rechargeList) {
            if (productId != null && productId == recharge.productId) {
                return recharge.displayAmount.replace("$", "")
            }
        }
        return "0"
    }

    /**
     * Returns the coin count of the matching product, or 0 when the product is unknown or the list
     * is empty.
     */
    private fun getGoldCoin(productId: String?): Long {
        val rechargeList = this.rechargeList
        if (rechargeList.isNullOrEmpty()) {
            return 0
        }
        for (next in rechargeList) {
            if (productId != null && productId == next.productId) {
                return next.totalGoldCoin
            }
        }
        return 0
    }

    /**
     * True when every id already has cached details; an empty list gives true.
     */
    private fun containsAllSkus(skusList: List<String>): Boolean {
        for (sku in skusList) {
            if (!skuDetailMap.containsKey(sku)) {
                return false
            }
        }
        return true
    }

    /**
     * Pay state is reset first; without a callback, no toast is shown.
     */
    private fun onRechargeSuccess(productId: String, from: Int) {
        resetPayState(from)
        if (this.callback == null) {
            return
        }
        ToastUtils.showToast(StringUtils.getString(R.string.base_successfully_recharged))
        this.callback?.onSuccess(productId)
    }

    private fun onProductNotFound(data: Recharge) {
        PayLogger.logOrderCheckFailed(data)
        onPayError(null, 0)
        LogUtils.logError("GoogleBillingClient", "查询不到 ProductId")
    }

    /**
     * Runs onSuccess at once when the client is ready; otherwise it runs inside the setup callback
     * after the connection succeeds.
     */
    private fun runWhenConnected(onSuccess: () -> Unit, onError: (Pair<Int, String>) -> Unit) {
        if (this.billingClient!!.isReady) {
            onSuccess()
        } else {
            this.startConnection(onSuccess, onError)
        }
    }

    /**
     * Each call registers a new state listener; a disconnect sends a fixed code and message pair
     * to onError.
     */
    private fun startConnection(onSuccess: () -> Unit, onError: (Pair<Int, String>) -> Unit) {
        PayLogger.logConnectionStart()
        this.billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                LogUtils.logError("GoogleBillingClient", "Google服务已断开")
                val disconnectPair = -10000 to "ERROR_CODE_TIMEOUT"
                onError(disconnectPair)
                PayLogger.logConnectionFailed(disconnectPair)
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                LogUtils.logInfo("GoogleBillingClient", "onBillingSetupFinished=responseCode=" + billingResult.responseCode)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    onSuccess()
                    PayLogger.logConnectionSuccess()
                } else {
                    val disconnectPair = BillingResultUtils.toCodeAndMsgPair(billingResult)
                    onError(disconnectPair)
                    // 链接错误
                    LogUtils.logError("GoogleBillingClient", "查询Sku:失败 列表为空或者大小等于零")
                    PayLogger.logConnectionFailed(disconnectPair)
                }
            }
        })
    }

    /**
     * Adds details only for ids not yet cached. Owned purchases are queried afterwards whatever
     * the result code, so recovery runs even when the detail query fails.
     */
    private fun querySkuDetails(productIds: List<String>) {
        val queryRequest =
            SkuDetailsParams.newBuilder().setSkusList(productIds).setType(BillingClient.SkuType.INAPP)
        this.billingClient!!.querySkuDetailsAsync(queryRequest.build()) { billingResult, skuDetailsList ->
            for (detail in skuDetailsList ?: kotlin.collections.emptyList()) {
                val productId = detail.sku
                if (!this.skuDetailMap!!.containsKey(productId)) {
                    this.skuDetailMap!![productId] = detail
                }
            }
            queryInAppSkus()
            PayLogger.logSkuListCheck(this.skuDetailMap.size, skuDetailMap.keys, productIds, skuDetailsList?.map { it.sku } ?: emptyList())
            LogUtils.logInfo("GoogleBillingClient", "查询Sku:成功 size=" + skuDetailMap!!.size)
        }
    }

    /**
     * SYNCHRONIZED lazy initialization, so concurrent first calls still create a single instance.
     */
    companion object {
        val instance: GoogleBillingClient by lazy(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            GoogleBillingClient()
        }
    }
}
