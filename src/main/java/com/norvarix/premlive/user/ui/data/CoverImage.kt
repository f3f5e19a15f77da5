/*
 * Parcelable holder for one cover image URL, empty by default.
 */
package com.norvarix.premlive.user.ui.data

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CoverImage(
    val url: String = ""
) : Parcelable
