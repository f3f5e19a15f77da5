package com.norvarix.premlive.base.data.model.pay

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * 下单响应实体类
 */
@Keep
@Parcelize
data class RechargeOrderResponse (
    var orderNo: String = "",       //订单号
    var payUrl: String = "",        //渠道拉取支付的支付链接||支付信息||请求参数等
    var actionUrl: String = "",     //本地支付成功之后回调的基础域名
    var isSub: String =""           //  是否订阅商品
    ): Parcelable
