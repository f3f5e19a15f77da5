/*
 * Serializable user preference holding the do-not-disturb call flag, which defaults to false.
 */
package com.norvarix.premlive.base.data.model.user

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class UserSetting(
    var doNotDisturbCall: Boolean = false
) : Serializable
