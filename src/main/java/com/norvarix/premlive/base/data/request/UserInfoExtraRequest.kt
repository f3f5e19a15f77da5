/*
 * Holds editable user details sent alongside a login as a parcelable request.
 */
package com.norvarix.premlive.base.data.request

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Not a data class, so equality is by identity and there is no copy.
 */
@Parcelize
@Keep
class UserInfoExtraRequest(
    var login: String = "",
    var deviceId: String = "",
    var campaign: String = "",
    var network: String = "",
    var facebookInfo: String = "" //facebook 信息
) : Parcelable
