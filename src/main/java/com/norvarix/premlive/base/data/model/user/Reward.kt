package com.norvarix.premlive.base.data.model.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 获取该活动下，该轮的签到配置列表
 */
@Parcelize
@Keep
data class Reward(
    val id : String = "", // 活动id
    val firstRound : Boolean = false, // 是否为第一轮
    val signInDayType : String = "", // 周签或日签
    val sort : Int, // 轮数
    val rewardList : MutableList<SingleDayReward> = ArrayList() // 签到配置列表
):Parcelable
