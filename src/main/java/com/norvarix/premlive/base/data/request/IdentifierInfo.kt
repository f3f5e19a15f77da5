package com.norvarix.premlive.base.data.request

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * @Description : 用户身份标识bean
 *
 */
@Parcelize
@Keep
data class IdentifierInfo(
    val login: String? = "",
    val deviceId: String? = "",//设备id
    val adId: String? = "",//google的广告id
    val userPseudoId: String? = ""
) : Parcelable
