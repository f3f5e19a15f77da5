/*
 * Holds chat pricing and prompting settings as a Parcelable value, so they can be passed between
 * Android components; the two reward lists can be reassigned, while the numeric limits are fixed
 * at construction.
 */
package com.norvarix.premlive.base.data.repository

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ChatMate(
    var firstDiamondReward: ArrayList<TimeLimitAndReward>,
    var secondDiamondReward: ArrayList<TimeLimitAndReward>,
    /** 聊天发消息消耗的金币数 */
    val msgCostCoins: Int,
    /** 连接免费发送消息的条数 */
    val msgFreeNum: Int,
    /** 连接聊天中,单条消息的最小长度 */
    val msgMinLen: Int,
    /**
     * 聊天中建议视频通话的次数
     */
    val suggestVideoCallNum: Int,
    /**
     * 聊天中建议视频通话的每多少轮对话提示一次
     */
    val suggestVideoCallRound: Int,
) : Parcelable
