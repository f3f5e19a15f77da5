package com.norvarix.premlive.base.data.model.pay

import androidx.annotation.Keep

/**
 * One order of the transaction record list (KBaseApis.pageOrder).
 */
@Keep
data class TransactionRecordBean(
    var orderNo: String? = "", //订单号
    var timeStr: String? = "", //下单时间
    var payStatus: String? = "", //支付状态
    var displayAmount: String? = "", //金额
    var displayAmountFormat: String? = "" //带币种的金额
)
