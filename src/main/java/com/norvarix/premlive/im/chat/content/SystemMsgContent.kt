/*
 * Parcelable holder for the body text of a system message and its text parameters.
 */
package com.norvarix.premlive.im.chat.content

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SystemMsgContent(
    var text: String?,
    var textParams: List<String>?
) : Parcelable
