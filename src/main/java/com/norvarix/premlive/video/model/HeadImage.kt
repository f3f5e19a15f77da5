/*
 * Parcelable wrapper around a single image URL string.
 */
package com.norvarix.premlive.video.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class HeadImage(
    val url: String
) : Parcelable
