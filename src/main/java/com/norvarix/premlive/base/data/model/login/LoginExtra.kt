package com.norvarix.premlive.base.data.model.login

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * 登录的额外参数
 */
@Keep
@Parcelize
class LoginExtra(
    var campaign: String = "",
    var network: String = ""
) : Parcelable
