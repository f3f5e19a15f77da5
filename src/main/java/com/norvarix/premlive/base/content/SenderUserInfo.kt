/*
 * Parcelable sender profile: id defaults to null, while name, alias, portrait and extra default to
 * empty strings.
 */
package com.norvarix.premlive.base.content

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Keep
@Parcelize
data class SenderUserInfo(
    var id: String? = null,
    val name: String? = "",
    val alias: String? = "",
    val portraitUri: String? = "",
    var extra: String? = ""
) : Parcelable
