/*
 * Parcelable push payload holding user id and name, an optional portrait, url, localized text,
 * push id and source; @Keep stops shrinking from removing it.
 */
package com.norvarix.premlive.base.notification

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PushData(
    val userId: String,
    val name: String,
    val portraitUri: String?,
    var url: String?,
    var videoCardRecallMark: String? = null,
    val textI18n: PushLanguageConfig? = null,
    val pushId: String? = null,
    val source: String? = null
) : Parcelable
