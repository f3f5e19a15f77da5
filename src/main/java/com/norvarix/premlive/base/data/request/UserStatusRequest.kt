/*
 * Parcelable request body kept by @Keep that carries only a list of login strings.
 */
package com.norvarix.premlive.base.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class UserStatusRequest(
    val logins: List<String>
) : Parcelable
