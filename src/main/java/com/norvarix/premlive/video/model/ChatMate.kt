/*
 * Parcelable call-partner record priced by a flag: cost when charger is true, diamond otherwise.
 */
package com.norvarix.premlive.video.model

import android.os.Parcelable

import androidx.annotation.Keep

import com.norvarix.premlive.base.content.PricedItem

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ChatMate(
    val login: String? = "",
    val cost: Int = 0,
    val level: String? = "",
    val diamond: Int = 0,
    val costUnit: String? = "",
    val costUnitDisplayName: String? = "",
    val countryCode: String? = ""
) : Parcelable, PricedItem {
    /**
     * With cost 30 and diamond 12, charger true gives 30 and false gives 12.
     */
    override fun getPrice(charger: Boolean): Int {
        return if (charger) cost else diamond
    }

    /**
     * A null display name becomes an empty string, never null.
     */
    override fun getUnit(): String {
        return costUnitDisplayName ?: ""
    }
}
