/*
 * Event data describing a call's balance state, with two flags derived from the constructor
 * values.
 */
package com.norvarix.premlive.video.call

import androidx.annotation.Keep

/**
 * Balance update event for video calling
 */
@Keep
data class BalanceUpdateEvent(
    // 是否处于免费卡或match场景
    val isFreeCardOrMatchScene: Boolean = false,
    // match折扣是否已结束
    val isMatchDiscountEnd: Boolean = false,
    // 余额是否足够
    val isEnough: Boolean,
    val leftSecond: Int,
) {

    /**
     * Fixed at construction as the inverse of isEnough: false gives true.
     */
    val needShowTips = !isEnough

    // 是否处于免费卡及match折扣期间
    val isInMatchDiscount: Boolean
        get() {
            return isFreeCardOrMatchScene && !isMatchDiscountEnd
        }
}
