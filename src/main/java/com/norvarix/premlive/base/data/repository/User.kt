/*
 * Parcelable record of a per-message coin cost and two counters for timing video call suggestions.
 */
package com.norvarix.premlive.base.data.repository

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class User(
    val msgCostCoins: Int,//文字消费金额
    val suggestVideoCallNum: Int,//提示视频通话信息离多少个回合插入
    val suggestVideoCallRound: Int,//提示视频通话信息的剩余回合数

) : Parcelable
