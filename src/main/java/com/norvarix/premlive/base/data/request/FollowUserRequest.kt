/*
 * Parcelable payload of an optional target login and integer type, both null by default.
 */
package com.norvarix.premlive.base.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FollowUserRequest(
    val targetLogin: String? = null,
    val type: Int? = null
) : Parcelable
