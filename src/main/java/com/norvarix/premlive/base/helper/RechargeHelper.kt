/*
 * Shared recharge state: two product lists, an enabled flag and a subject that broadcasts
 * tab-switch requests to its subscribers.
 */
package com.norvarix.premlive.base.helper

import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.eventbus.TabSwitchOpt
import io.reactivex.subjects.PublishSubject

object RechargeHelper {
    @JvmField val instance = this

    var rechargeList: List<Recharge>? = null

    var defaultRechargeList: List<Recharge>? = null

    var enabled = false

    val tabSwitchSubject = PublishSubject.create<TabSwitchOpt>()

    /**
     * Scans defaultRechargeList for the largest getDiscount(); with no list or no positive
     * discount the label is "0% OFF".
     */
    fun getMaxDiscountLabel(): String {
        var discount = 0
        try {
            defaultRechargeList!!.forEach {
                if (it.getDiscount() > discount) {
                    discount = it.getDiscount()
                }
            }
        } catch (e: Exception) {
            // keeps the highest discount found so far
        }
        return "$discount% OFF"
    }

    fun findRechargeByProductId(productId: String): Recharge? {
        // A non-null rechargeList wins over the default even when empty; the first product with a
        // matching id is returned, otherwise null.
        return (rechargeList ?: defaultRechargeList)
            ?.filter { it.productId == productId }
            ?.getOrNull(0)
    }
}
