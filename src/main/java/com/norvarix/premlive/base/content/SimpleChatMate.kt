/*
 * Parcelable chat-mate pricing that serves cost or diamond as the PricedItem price, depending on
 * the charger flag. The -1 and "INVALID" defaults mark unset values.
 */
package com.norvarix.premlive.base.content

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Keep
@Parcelize
data class SimpleChatMate(
    val cost: Int = -1,
    val diamond: Int = -1,
    val costUnit: String? = "INVALID",
    val costUnitDisplayName: String? = "INVALID",
    val lastCost: Int = -1,
    val lastDiamond: Int = -1
) : PricedItem, Parcelable {
    override fun getPrice(charger: Boolean) = if (charger) cost else diamond
    override fun getUnit() = costUnitDisplayName.orEmpty()
}
