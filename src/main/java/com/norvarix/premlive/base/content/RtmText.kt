/*
 * Parcelable text payload that pairs message content with the sender's user info.
 */
package com.norvarix.premlive.base.content

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Keep
@Parcelize
data class RtmText(
    val content: String?,
    val senderUserInfo: SenderUserInfo?
) : Parcelable
