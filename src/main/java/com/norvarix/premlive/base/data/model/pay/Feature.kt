/*
 * Parcelable, @Keep-marked holder of two nullable strings, createIp and login, both null by
 * default.
 */
package com.norvarix.premlive.base.data.model.pay

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class Feature : Parcelable {
    var createIp: String? = null

    var login: String? = null
}
