/*
 * Parcelable payload of a target login and an integer type, both defaulting to null.
 */
package com.norvarix.premlive.base.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BlockUserRequest(
    val targetLogin: String? = null,
    val type: Int? = null
) : Parcelable
