/*
 * Looks up which of a conversation's messages already have a stored bonus record, then stores a
 * new bonus record for the given message. The record carries the logged-in user, target, sender,
 * sent time and two reward amounts derived from those matches.
 */
package com.norvarix.premlive.im.chat.plugin

import app.db.entity.BonusMessageEntity
import com.norvarix.premlive.base.config.ChatRewardHelper
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.helper.BonusMessageHelper
import io.rong.imlib.model.Message

/**
 * 统计当前会话中已有奖励消息的奖励值，并为[message]插入一条奖励消息记录
 * @param myMessages ArrayList<Message> 当前会话的消息
 * @param message Message 需要插入奖励记录的消息
 */
internal fun addChatMateRewardMessage(myMessages: ArrayList<Message>, message: Message) {
    val bonusMessages: MutableList<Message> = mutableListOf()
    // Messages with a null or empty uId are skipped, since the bonus lookup is keyed by uId.
    val listWithUIds = myMessages.filter { !it.uId.isNullOrEmpty() }
    listWithUIds.forEach {
        val bonus = BonusMessageHelper.findBonusMessage(it.uId)
        if (bonus != null) {
            bonusMessages.add(it)
        }
    }
    var firstRewardCoins = 0
    // Each matched message adds its own amount, so matches yielding 3 and 5 give 8; with no
    // matches the total stays 0.
    bonusMessages.forEach {
        firstRewardCoins += ChatRewardHelper.getFirstRewardSince(it.sentTime)
    }
    // Only the first match in list order sets the second reward; with no matches it is 0.
    val secondRewardCoins =
        if (bonusMessages.isNotEmpty()) ChatRewardHelper.getSecondRewardSince(
            bonusMessages[0].sentTime
        )
        else 0
    BonusMessageHelper.insertBonusMessage(
        BonusMessageEntity(
            message.uId,
            UserController.getLogin(),
            message.targetId,
            message.senderUserId,
            message.sentTime,
            firstRewardCoins,
            secondRewardCoins
        )
    )
}
