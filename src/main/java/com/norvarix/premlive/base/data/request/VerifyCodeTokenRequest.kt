/*
 * Parcelable request body pairing a phone string with an encryptPhone string, both non-null.
 */
package com.norvarix.premlive.base.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VerifyCodeTokenRequest(
    val phone: String,
    val encryptPhone: String
) : Parcelable
