/*
 * Passes message tips for a pair of user ids to and from the injected MessageTipsDao.
 */
package com.norvarix.premlive.base.data.repository

import app.db.entity.ChatMessageTipsEntity
import javax.inject.Inject
import draverio.MessageTipsDao

class ChatMessageTipsRepository @Inject constructor(
    private val chatMessageTipsDao: MessageTipsDao
) {
    fun getMessageTips(myUserId: String, otherUserId: String) =
        chatMessageTipsDao.loadMessageTips(myUserId, otherUserId)

    suspend fun saveMessageTips(entity: List<ChatMessageTipsEntity>) {
        // An empty list returns early, so the DAO is never asked to insert nothing.
        if (entity.isEmpty()) return
        chatMessageTipsDao.insertMessageTips(entity)
    }
}
