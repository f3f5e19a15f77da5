/*
 * A Parcelable pair of popup info and punishment info, where either may be null.
 */
package com.norvarix.premlive.base.data.model

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ChatMatePunishInfo (
    val popUpInfo : PopupInfo?,
    val punishInfo : PunishInfo?
) : Parcelable
