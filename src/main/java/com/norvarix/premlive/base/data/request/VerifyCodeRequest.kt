/*
 * Parcelable request body bundling phone, country code, type and token as four non-null strings.
 */
package com.norvarix.premlive.base.data.request

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class VerifyCodeRequest(
    val phone: String,
    val type: String,
    val countryCode: String,
    val token: String
) : Parcelable
