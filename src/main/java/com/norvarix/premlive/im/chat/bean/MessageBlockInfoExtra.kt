/*
 * Parcelable pair of a code and a message, defaulting to -1 and empty.
 */
package com.norvarix.premlive.im.chat.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class MessageBlockInfoExtra(
    val code: Int = -1,
    val message: String = ""
) : Parcelable
