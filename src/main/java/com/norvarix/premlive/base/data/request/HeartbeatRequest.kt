/*
 * Parcelable payload of a Long time, a nonce and a remark, all required and immutable.
 */
package com.norvarix.premlive.base.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HeartbeatRequest(
    val time: Long,
    val nonce: String,
    val remark: String,
) : Parcelable
