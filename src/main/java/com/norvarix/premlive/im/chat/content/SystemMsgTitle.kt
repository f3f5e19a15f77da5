/*
 * Parcelable holder for the title text of a system message and its text parameters.
 */
package com.norvarix.premlive.im.chat.content

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SystemMsgTitle(
    var text: String?,
    var textParams: List<String>?
) : Parcelable
