package com.norvarix.premlive.base.data.model.user

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SignInModel(
    val name: String = "",
    val newUser: Boolean = false,
    val riskControl: Boolean = false,
    var signIn: Boolean = false, //当日签到状态
    val signInActivityRewardList: MutableList<SignInActivityReward>? = arrayListOf(),
    val id: String = "",
    val login: String = "",
    val signInStartStatus: Boolean = false, //签到活动是否激活
    val signInStartDate: String = "", //活动开始时间
    val signInEndDate: String = "", //活动结束时间
    val lastSignInDate: String = "", //最后签到时间
    var signInContinueDays: Int = 0, //连续签到天数
    val signInList: MutableList<Boolean>? = arrayListOf(), //连续签到日期的签到列表
    val signInPush: Boolean = false, //是否需要弹窗或推送
    val abTestResult: Boolean = true
) : Parcelable {

    /**
     * Not written to the parcel, so it is back to "" after unparcelling and must be set again.
     */
    @IgnoredOnParcel
    var rewardStr = ""

    @IgnoredOnParcel
    var rewardStrPerson = ""

    //隐藏签到入口
    fun hideEntrance(): Boolean {
        // Both a null and an empty reward list hide the entrance.
        return signInActivityRewardList == null || signInActivityRewardList.isEmpty()
    }

    //当天是否已签到
    fun isTodaySigned() = signIn

    //要签到的当天是整个循环的第几天
    fun whichDayToday() = when (signIn) {
        true -> signInContinueDays //已签到的话，就是已经签到的天数
        false -> signInContinueDays + 1 // 未签到就是算上自己这次的天数
    }

    /**
     * whichDayToday() is 1-based, so one less is used as the list index; it must not exceed the list size or get
     * throws. A null list or a null rewardList gives an empty list instead.
     */
    fun getTodayReward() = signInActivityRewardList?.get(whichDayToday() - 1)?.rewardList
        ?: arrayListOf()

}
