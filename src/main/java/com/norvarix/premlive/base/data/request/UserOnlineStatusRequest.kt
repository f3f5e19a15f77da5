/*
 * Parcelable request body for one user event, made of its type string, a timestamp and a nonce
 * string.
 */
package com.norvarix.premlive.base.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import com.norvarix.lib.core.net.interceptor.TimeSyncInterceptor
import kotlin.random.Random
import kotlinx.parcelize.Parcelize

/**
 * The secondary constructor's nextLong excludes its upper bound, so each nonce lies in
 * 1000000000..9999999998 and always has ten digits.
 */
@Keep
@Parcelize
data class UserOnlineStatusRequest(
    val userEventType: String,
    val time: Long,
    val nonce: String
) : Parcelable {
    // Stamps the event with the synced time and a random ten-digit nonce.
    constructor(userEventType: String) : this(
        userEventType,
        TimeSyncInterceptor.getInstance().getServerTimeMillis(),
        Random(System.currentTimeMillis()).nextLong(1000000000, 9999999999).toString()
    )
}
