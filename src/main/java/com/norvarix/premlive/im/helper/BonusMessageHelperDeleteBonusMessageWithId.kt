/*
 * Suspending shortcut that deletes one bonus message by its uid.
 */
package com.norvarix.premlive.im.helper

internal suspend fun deleteBonusMessageWithId(msgUid: String) {
    BonusMessageHelper.getBonusMessageRepository().deleteBonusMessageById(msgUid)
}
