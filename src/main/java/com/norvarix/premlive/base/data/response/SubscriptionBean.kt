/*
 * Describes one purchasable product whose kind comes only from payChannelProductType. The two
 * derived flags compare that string with the companion constants. The class is Serializable, not
 * Parcelable, so it moves through Java serialization.
 */
package com.norvarix.premlive.base.data.response

import java.io.Serializable

data class SubscriptionBean(
    val id: String?,   //内购ID
    val bussinessProductId: String?, //产品ID
    val productName: String?,//产品名字
    val payChannelProductType: String?,//SUBSCRIPTION/PRE_PAY 是否是订阅
    val payChannelProductId: String?,//渠道product id
    val price: Float,
    val period: String?,//周期
    val canPurchase: Int,//  是否可以支付
    val firstPurchase: Int,//  是否首充
    val firstMonthDiscountPrice: Float,
    val desc: String?,//描述
    val currencySymbol: String?,//货币
) : Serializable {
    /**
     * True only on an exact, case-sensitive match with SUBSCRIPTION; a null or other type gives
     * false.
     */
    val isAutoSubs: Boolean
        get() {
            return payChannelProductType == PRODUCT_TYPE_SUBSCRIPTION
        }

    /**
     * Accepts either of two constants; since the type equals at most one constant, no product
     * reports both flags.
     */
    val isInnerBuy: Boolean
        get() {
            return payChannelProductType == PRODUCT_TYPE_INNER_BUY
                    || payChannelProductType == PRODUCT_TYPE_INNER_BUY_UPGRADE
        }
    companion object {
        const val PRODUCT_TYPE_SUBSCRIPTION="SUBSCRIPTION"
        const val PRODUCT_TYPE_PRE_PAY="PRE_PAY"
        const val PRODUCT_TYPE_INNER_BUY="INNER_BUY"
        const val PRODUCT_TYPE_INNER_BUY_UPGRADE="INNER_BUY_UPGRADE"
    }

}
