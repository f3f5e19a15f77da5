/*
 * Describes one sign-in round and its per-day rewards as a Parcelable; signInStatus is declared
 * outside the constructor, so parcelize does not write it and an unparceled copy starts at
 * NOT_SIGN_NEXT.
 */
package com.norvarix.premlive.base.data.model.user

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * 获取该活动下，该轮的签到配置列表
 */
@Parcelize
@Keep
data class SignInActivityReward(
    val id : String, // 活动id
    val firstRound : Boolean, // 是否为第一轮
    val signInDayType : String, // 周签或日签
    val sort : Int, // 轮数
    val rewardList : MutableList<SingleDayReward> = ArrayList() // 签到配置列表
):Parcelable {
    /**
     * 是否已签到
     */
    var signInStatus: SignInStatus = SignInStatus.NOT_SIGN_NEXT

    /**
     * Null for an empty list; otherwise the first day's tag stands for the whole round.
     */
    val tag: String?
        get() = if (rewardList.isNotEmpty()) rewardList[0].getTag() else null

    // 当前轮是否是高级签到
    val isHighLevel: Boolean
        get() = if (rewardList.isNotEmpty()) rewardList[0].isHighLevel() else false
}
