/*
 * Contract for items that report a price, which depends on a charger flag, and a currency unit.
 */
package com.norvarix.premlive.base.content

interface PricedItem {

    /**
     * 价格
     */
    fun getPrice(charger: Boolean): Int

    /**
     * 金额单位
     */
    fun getUnit(): String

}
