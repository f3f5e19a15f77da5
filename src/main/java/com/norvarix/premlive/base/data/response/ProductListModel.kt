/*
 * Parcelable payment option whose key serves as either a regular or a subscription pay channel,
 * depending on isSub.
 */
package com.norvarix.premlive.base.data.response

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class ProductListModel(
    val key: String = "",
    val displayName: String = "",
    val sort: Int = 0,
    val icon: String = "",
    val isSub: Boolean = false,
    var isDefault: Boolean? = false,
    var isLastUsed: Boolean = false,
) : Parcelable {

    /**
     * Empty for subscription entries; exactly one of the two channel getters returns key.
     */
    fun getPayChannel(): String {
        return if (isSub) "" else key
    }

    fun getSubPayChannel(): String {
        return if (isSub) key else ""
    }
}
