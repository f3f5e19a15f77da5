/*
 * Parcelable order record carrying ids, an icon and a gold amount between Android components.
 */
package com.norvarix.premlive.base.pay.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class POrderContent(
    val orderId: String,
    val productId: String,
    val icon: String,
    val goldNum: Long,
) : Parcelable
