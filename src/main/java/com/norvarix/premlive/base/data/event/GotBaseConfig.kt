package com.norvarix.premlive.base.data.event

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Description:获取到基础配置信息
 */
@Keep
@Parcelize
class GotBaseConfig : Parcelable
