/*
 * Parcelable record pairing an integer time limit and reward with a quote string.
 */
package com.norvarix.premlive.base.data.repository

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TimeLimitAndReward(
    val timeLimit: Int,//视频时间
    val reward: Int,// 保留字段
    val quote: String // 名称
) : Parcelable
