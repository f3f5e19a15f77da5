/*
 * Parcelable holder for an encrypt string and its version, both nullable and mutable.
 */
package com.norvarix.premlive.base.data.response

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BeautyConfigResponse(
    var encrypt: String?,
    var version: String?,
) : Parcelable
