package com.norvarix.premlive.base.data.event

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Description: 刷新用户信息
 */
@Keep
@Parcelize
data class NeedRefreshUserInfoEvent(val login: String) : Parcelable
