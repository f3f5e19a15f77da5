/*
 * Parcelable order status record that holds the order id, success icon, pay status string and gold
 * amount, with two helpers that classify the status string.
 */
package com.norvarix.premlive.base.pay

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OrderStateResponse(
    /**
     * 订单号
     */
    val orderId: String,
    /**
     * 成功图片地址
     */
    val icon: String,
    /**
     * 订单支付状态
     */
    val payStatus: String,
    /**
     * 获取金币数量
     */
    val goldNum: String

) : Parcelable {

    val isSuccess: Boolean
        get() = payStatus == SUCCESS

    /**
     * Three statuses count as failed. Any other value, such as a pending one, makes both isSuccess
     * and isFailed false.
     */
    val isFailed: Boolean
        get() = FAILED_STATE.contains(payStatus)

    companion object {

        private const val SUCCESS = "SUCCESS" //成功
        private val FAILED_STATE = setOf("FAIL", "CLOSE", "REFUND") // 失败

    }

}
