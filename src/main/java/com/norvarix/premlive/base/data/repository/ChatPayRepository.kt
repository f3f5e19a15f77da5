/*
 * Wraps a single ChatConfig in a Parcelable so it fits in Bundles.
 */
package com.norvarix.premlive.base.data.repository

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ChatPayRepository(
    val chatConfig: ChatConfig,
) : Parcelable
