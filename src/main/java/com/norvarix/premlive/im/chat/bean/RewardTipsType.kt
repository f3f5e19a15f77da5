/*
 * Reward tip kinds, whose Int value RCUiMessage stores; NONE is its default.
 */
package com.norvarix.premlive.im.chat.bean

enum class RewardTipsType(val value:Int) {
    NONE(0),
    FAST_REPLY_TIPS(1),
    SECOND_REWARD_FAST_REPLY_TIPS(2),
    GET_DIAMONDS(3)
}
