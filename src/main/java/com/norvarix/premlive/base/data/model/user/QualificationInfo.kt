/*
 * Three boolean flags, all false by default, that can be passed through both Parcel and Java
 * serialization.
 */
package com.norvarix.premlive.base.data.model.user

import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class QualificationInfo(
    var isChatMate: Boolean = false,
    var enableApply: Boolean = false,
    var guildMaster: Boolean = false
): Parcelable, Serializable
