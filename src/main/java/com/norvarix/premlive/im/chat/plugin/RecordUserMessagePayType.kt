/*
 * Stores a bonus record for a message with the current first and second reward amounts taken from
 * ChatRewardHelper. No earlier bonus messages are scanned.
 */
package com.norvarix.premlive.im.chat.plugin

import app.db.entity.BonusMessageEntity
import com.norvarix.premlive.base.config.ChatRewardHelper
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.helper.BonusMessageHelper
import io.rong.imlib.model.Message

/**
 * 记录用户消息当前的PayType
 * @param message Message
 */
internal fun recordUserMessagePayType(message: Message) {
    // Because no earlier messages are consulted, every call stores the helper's current amounts,
    // whatever the conversation holds.
    BonusMessageHelper.insertBonusMessage(
        BonusMessageEntity(
            message.uId,
            UserController.getLogin(),
            message.targetId,
            message.senderUserId,
            message.sentTime,
            ChatRewardHelper.getFirstRewardCoins(),
            ChatRewardHelper.getSecondRewardCoins()
        )
    )
}
