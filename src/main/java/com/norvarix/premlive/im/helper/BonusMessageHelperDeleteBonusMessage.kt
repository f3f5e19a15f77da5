/*
 * Suspending shortcut that removes a whole conversation's bonus messages.
 */
package com.norvarix.premlive.im.helper

internal suspend fun deleteBonusMessage(myUserId: String, otherUserId: String) {
    BonusMessageHelper.getBonusMessageRepository().deleteConversationBonusMessages(myUserId,otherUserId)
}
