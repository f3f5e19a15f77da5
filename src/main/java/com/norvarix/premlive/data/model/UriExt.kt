/*
 * Parcelable holder pairing a nullable Uri with a param string and push tags.
 */
package com.norvarix.premlive.data.model

import android.net.Uri
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * JvmOverloads lets Java callers omit the last three arguments.
 */
@Keep
@Parcelize
class UriExt @JvmOverloads constructor(
    var uri: Uri?,
    var param: String?,
    var pushId: String? = null,
    var pushTitle: String? = "",
    var source: String? = "",
) : Parcelable
