/*
 * Parcelable recharge product whose fields default to empty, zero or false, except
 * useFirstRecharge, which starts true. Derived gold counts and discount checks read the current
 * field values on every call.
 */
package com.norvarix.premlive.base.data.model.pay

import android.os.Parcelable
import android.text.TextUtils

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Recharge(
    var productId: String = "",
    var goldNum: Long = 0L,
    var payChannel: String  = "",
    var amount: Long = 0,
    var originalGoldNum: Long = 0,
    var reward: Long = 0L,
    var displayAmount: String  = "",
    var originalCost: String  = "",
    var originalCostFormat: String  = "",
    var displayAmountFormat: String  = "",
    var tagText: String  = "",
    var discountRatioText: String  = "",
    var currency: String  = "",
    var discountRatio: String  = "",
    var isDefaultProduct: Boolean = false, // 是否为默认商品
    var highlight: Boolean = false,
    var icon: String  = "",
    var useFirstRecharge: Boolean = true,
    var ltRechargeDiscounted: Boolean = false,
    var isSelect: Boolean = false
) : Parcelable {

    // 高亮商品未使用首充时返回原始金币数
    val actualGoldNum: Long
        get() = if (highlight && useFirstRecharge) {
            goldNum
        } else if (highlight) {
            // Only a highlighted product without first recharge differs: e.g. goldNum 120 and
            // originalGoldNum 100 give 100.
            originalGoldNum
        } else {
            goldNum
        }

    // 是否有折扣
    fun hasDiscount(): Boolean {
        // Both "0" and an empty ratio count as no discount.
        return discountRatio != "0" && discountRatio.isNotEmpty()
    }

    // 折扣信息
    fun getDiscount(): Int {
        // Text that is not digits only, such as "-5" or "7.5", gives 0.
        return if (discountRatio.isNotEmpty() && TextUtils.isDigitsOnly(discountRatio)) discountRatio.toInt() else 0
    }

    /**
     * Sums goldNum and reward whatever the highlight state, e.g. 100 + 20 = 120.
     */
    val totalGoldCoin: Long
        get() = goldNum + reward
}
