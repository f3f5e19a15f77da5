/*
 * Records each step of the in-app payment flow as a named event through EventLogger: billing
 * connection, SKU checks, order creation, payment, server-side charge and consume, and transaction
 * confirmation. The object keeps three strings that callers set: traceId, currentOrderNo and
 * dropOrderNo. putTraceId and putOrderNo stamp these into each event's parameter map, and
 * buildParams chooses which of them to stamp based on `from`. Callers must set the trace id and
 * order number before logging the events that read them. logTransactionOrderStart returns an
 * uptime timestamp that the matching success or failure call turns into a duration.
 */
package com.norvarix.premlive.base.pay

import android.os.SystemClock
import com.android.billingclient.api.SkuDetails
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.data.request.LogRequest
import app.stats.EventTracker
import io.rong.imlib.common.SignatureUtils
import analytics.EventLogger

object PayLogger {

    /**
     * Empty until setTraceId is called, and clearIds resets it to empty, so events logged outside
     * a flow carry an empty traceId.
     */
    private var traceId = ""
    private var currentOrderNo = ""

    /**
     * Read only by buildParams when from is 2. clearIds leaves it alone, so it keeps its value
     * until the next setDropOrderNo.
     */
    private var dropOrderNo = ""

    /**
     * Starts from the caller's pairs, then writes orderNo (plus traceId unless from is 2) and
     * finally from. Example: from=1 with "isRetry" to true gives {isRetry=true,
     * orderNo=currentOrderNo, traceId=traceId, from=1}. A caller pair named orderNo, traceId or
     * from is overwritten because these keys are written afterwards.
     */
    private fun buildParams(from: Int, vararg params: Pair<String, Any?>): MutableMap<String, Any?> {
        val map = mutableMapOf<String, Any?>(*params)
        // from == 2 marks a dropped order: it carries the dropped order number and no trace id
        if (from == 2){
            putOrderNo(map, true)
        }else {
            putTraceId(putOrderNo(map, false))
        }
        map["from"] = from
        return map
    }

    fun setTraceId(traceId: String) {
        this.traceId = traceId
    }
    fun setCurrentOrderNo(orderNo: String) {
        this.currentOrderNo = orderNo
    }

    fun setDropOrderNo(orderNo: String){
        this.dropOrderNo = orderNo
    }

    fun getCurrentOrderNo() = this.currentOrderNo

    /**
     * Resets the per-order context. dropOrderNo is not reset here.
     */
    fun clearIds(){
        this.currentOrderNo = ""
        this.traceId = ""
    }

    fun logStartConnection(instanceId: String) {
        EventLogger.log(LogRequest.create("START_CONNECTION", mutableMapOf("instanceId" to instanceId)))
    }

    fun logConnectionStart() {
        EventLogger.log(LogRequest.create("CONNECTION_START"))
    }

    fun logConnectionSuccess() {
        EventLogger.log(LogRequest.create("CONNECTION_SUCCESS"))
    }

    fun logConnectionFailed(codeAndMsg: Pair<Int, String>) {
        EventLogger.log(
            LogRequest.create(
                "CONNECTION_FAILED",
                mutableMapOf("code" to codeAndMsg.first, "msg" to codeAndMsg.second)
            )
        )
    }

    /**
     * The Google SKU list is logged as its toString() text, while keys and skuList go in as
     * collections.
     */
    fun logSkuListCheck(
        size: Int,
        keys: Set<String>,
        skuList: List<String>,
        googleList: List<String>
    ) {
        EventLogger.log(
            LogRequest.create(
                "SKU_LIST_CHECK",
                mutableMapOf(
                    "size" to size,
                    "data" to keys,
                    "skuList" to skuList,
                    "googleSku" to googleList.toString()
                )
            )
        )
    }

    /**
     * Routed through buildParams, so with from=2 the event carries dropOrderNo instead of the
     * current order and trace id.
     */
    fun logRetryOrderMax(from: Int) {
        EventLogger.log(LogRequest.create("retry_order_max", buildParams(from)))
    }


    /**
     * Carries traceId but no orderNo.
     */
    fun logOrderCheckFailed(recharge: Recharge) {
        EventLogger.log(
            LogRequest.create(
                "ORDER_CHECK_FAILED",
                putTraceId(mutableMapOf("msg" to "empty productId:${recharge}.productId"))
            )
        )
    }

    /**
     * Stamps only traceId, with no orderNo field.
     */
    fun logCreateOrderStart(productId: String) {
        EventLogger.log(
            LogRequest.create("CREATE_ORDER_START",
                putTraceId(
                    mutableMapOf(
                        "id" to productId
                    )
                ))
        )
    }

    /**
     * Stamps currentOrderNo, so setCurrentOrderNo must run before this call or the event shows the
     * previous or empty order number.
     */
    fun logCreateOrderSuccess(recharge: Recharge, details: SkuDetails?) {
        EventLogger.log(
            LogRequest.create(
                "CREATE_ORDER_SUCCESS",
                putTraceId(
                    putOrderNo(
                        mutableMapOf(
                            "id" to recharge.productId,
                            "recharge" to recharge,
                            "detail" to details
                        ))
                )
            )
        )
    }

    fun logCreateOrderFailed(productId: String, msg: String?) {
        EventLogger.log(
            LogRequest.create("CREATE_ORDER_FAILED",
                putTraceId(
                    mutableMapOf(
                        "id" to productId,
                        "msg" to msg,
                    )
                ))
        )
    }

    fun logPayOrderStart(recharge: Recharge) {
        EventLogger.log(
            LogRequest.create(
                "PAY_ORDER_START",
                putTraceId(putOrderNo(mutableMapOf("recharge" to recharge)))
            )
        )
    }

    /**
     * Logs under the same event name and fields as logPayOrderFailed, so entries from the two
     * methods look identical in the log.
     */
    fun logPayOrderError(codeAndMsg: Pair<Int, String>) {
        EventLogger.log(
            LogRequest.create(
                "PAY_ORDER_FAILED",
                putTraceId(
                    putOrderNo(
                        mutableMapOf(
                            "code" to codeAndMsg.first,
                            "msg" to codeAndMsg.second
                        )
                    )
                )
            )
        )
    }

    fun logPayOrderFailed(codeAndMsg: Pair<Int, String>) {
        EventLogger.log(
            LogRequest.create(
                "PAY_ORDER_FAILED",
                putTraceId(
                    putOrderNo(
                        mutableMapOf(
                            "code" to codeAndMsg.first,
                            "msg" to codeAndMsg.second
                        )
                    )
                )
            )
        )
    }

    fun logPayOrderSuccess(purchaseOrderId: String?, obfuscatedProfileId: String?) {
        EventLogger.log(
            LogRequest.create(
                "PAY_ORDER_SUCCESS",
                putTraceId(
                    putOrderNo(
                        mutableMapOf(
                            "purchaseOrderId" to purchaseOrderId,
                            "obfuscatedProfileId" to obfuscatedProfileId,
                        )
                    )
                )
            )
        )
    }

    /**
     * Same payload as logPayOrderSuccess under a different event name.
     */
    fun logPayOrderPendingList(purchaseOrderId: String?, obfuscatedProfileId: String?) {
        EventLogger.log(
            LogRequest.create(
                "PAY_ORDER_PENDING_ORDER_LIST",
                putTraceId(
                    putOrderNo(
                        mutableMapOf(
                            "purchaseOrderId" to purchaseOrderId,
                            "obfuscatedProfileId" to obfuscatedProfileId,
                        )
                    )
                )
            )
        )
    }

    /**
     * The event holds only the stamped orderNo and traceId.
     */
    fun logPayOrderPending() {
        EventLogger.log(
            LogRequest.create(
                "PAY_ORDER_PENDING",
                putTraceId(putOrderNo(mutableMapOf()))
            )
        )
    }

    /**
     * Transaction events use the order passed in, not the stored context, and carry no traceId.
     */
    fun logTransactionOrderStart(order: String, channel: String, sub: Boolean): Long {
        EventLogger.log(
            LogRequest.create(
                "T_C_ORDER_START",
                mutableMapOf("orderNo" to order, "channel" to channel, "sub" to sub)
            )
        )
        // Taken after the log call. The caller hands this value back as startTime.
        // SystemClock.uptimeMillis does not count deep sleep, so a device that sleeps
        // mid-transaction reports a shorter duration.
        return SystemClock.uptimeMillis()
    }

    fun logTransactionOrderSuccess(
        order: String,
        startTime: Long,
        sub: Boolean,
        url: String,
        action: String
    ) {
        // Example: the start call returned 10000 and this runs at uptime 12500, so duration is
        // 2500 ms.
        EventLogger.log(
            LogRequest.create(
                "T_C_ORDER_SUCCESS",
                mutableMapOf(
                    "orderNo" to order,
                    "url" to url,
                    "sub" to sub,
                    "action" to action,
                    "duration" to SystemClock.uptimeMillis() - startTime
                )
            )
        )
    }

    /**
     * Duration is measured the same way as in the success call, from the startTime that
     * logTransactionOrderStart returned.
     */
    fun logTransactionOrderFailed(order: String, startTime: Long, code: Int, msg: String) {
        EventLogger.log(
            LogRequest.create(
                "T_C_ORDER_FAILED",
                mutableMapOf(
                    "orderNo" to order,
                    "duration" to SystemClock.uptimeMillis() - startTime,
                    "code" to code,
                    "msg" to msg
                )
            )
        )
    }

    /**
     * The retry flag and count sit alongside the context keys that buildParams adds.
     */
    fun logChargeOrderStart(from: Int, isRetry: Boolean, retryCount: Int) {
        EventLogger.log(
            LogRequest.create(
                "CHARGE_ORDER_START",
                buildParams(from, "isRetry" to isRetry, "retryCount" to retryCount)
            )
        )
    }

    fun logConsumeOrderStart(from: Int) {
        EventLogger.log(LogRequest.create("CONSUME_ORDER_START", buildParams(from)))
    }

    fun logChargeOrderSuccess(from: Int) {
        EventLogger.log(LogRequest.create("CHARGE_ORDER_SUCCESS", buildParams(from)))
    }

    fun logConsumeOrderSuccess(from: Int) {
        EventLogger.log(LogRequest.create("CONSUME_ORDER_SUCCESS", buildParams(from)))
    }

    fun logConsumeOrderPending(from: Int) {
        EventLogger.log(LogRequest.create("CONSUME_ORDER_PENDING", buildParams(from)))
    }

    fun logChargeFailed(from: Int, codeAndMsg: Pair<Int, String>) {
        EventLogger.log(
            LogRequest.create(
                "CHARGE_ORDER_FAILED",
                buildParams(from, "code" to codeAndMsg.first, "msg" to codeAndMsg.second)
            )
        )
    }

    /**
     * Also records the app's signing SHA-1, which SignatureUtils computes from the BaseApplication
     * instance each time this method logs.
     */
    fun logConsumeOrderFailed(from: Int, codeAndMsg: Pair<Int, String>, state: Int) {
        EventLogger.log(
            LogRequest.create(
                "CONSUME_ORDER_FAILED",
                buildParams(
                    from,
                    "code" to codeAndMsg.first,
                    "msg" to codeAndMsg.second,
                    "state" to state,
                    "sign" to SignatureUtils.getAppSignatureSHA1(BaseApplication.getInstance())
                )
            )
        )
    }


    /**
     * Overwrites any existing traceId key and returns the same map, so the calls can be nested.
     */
    @Suppress("SameParameterValue")
    private fun putTraceId(map: MutableMap<String, Any?>): MutableMap<String, Any?> {
        map["traceId"] = traceId
        return map
    }

    @Suppress("SameParameterValue")
    private fun putOrderNo(
        map: MutableMap<String, Any?>,
        isDropOrder: Boolean = false
    ): MutableMap<String, Any?> {
        // With the default isDropOrder=false, every caller except buildParams with from=2 gets
        // currentOrderNo.
        map["orderNo"] = if (isDropOrder) dropOrderNo else currentOrderNo
        return map
    }

    /**
     * Sent to EventTracker rather than EventLogger, without trace or order context. The amount is
     * passed through as the caller's string.
     */
    fun reportPurchaseEvent(order: String, amount: String, currency: String) {
        EventTracker.logEvent(
            "purchase_cli",
            mutableMapOf<String, Any>(
                "value" to amount,
                "currency" to currency,
                "transaction_id" to order
            )
        )
    }
}
