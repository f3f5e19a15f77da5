package com.norvarix.premlive.base.data.model.pay

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * 充值成功响应实体类
 */
@Keep
@Parcelize
data class RechargeSuccessResponse (
    var rechargedSuccessCount: Int =0//获取充值成功次数
    ):Parcelable
