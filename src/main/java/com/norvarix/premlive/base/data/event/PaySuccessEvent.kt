package com.norvarix.premlive.base.data.event

import android.os.Parcelable

import androidx.annotation.Keep

import kotlin.jvm.JvmOverloads

import kotlinx.parcelize.Parcelize

/**
 * Description: 支付成功发送
 */
@Keep
@Parcelize
data class PaySuccessEvent @JvmOverloads constructor(
    val productId: String,//商品id
    var orderNo : String = "",//订单号，可能为空
    var firstRecharge : Boolean = false//是否首充了
) : Parcelable
