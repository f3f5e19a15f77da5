/*
 * Adds and removes conversation pins through the injected DAO, building a ConversationPinEntity
 * from just the conversation id for each call.
 */
package com.norvarix.premlive.base.data.repository

import app.db.entity.ConversationPinEntity
import callback.ResultCallback
import javax.inject.Inject
import draverio.ConversationPinDao

class ConversationPinRepository @Inject constructor(private val conversationPinDao: ConversationPinDao) {

    suspend fun insertConversationPin(
        conversationId: String,
        result: ResultCallback<Boolean>
    ) {
        conversationPinDao.insertConversationPin(ConversationPinEntity(conversationId))
        // Reports true only after the DAO call returns; if that call throws, the callback is never
        // invoked.
        result.onResult(true)
    }

    suspend fun deleteConversationPin(
        conversationId: String,
        result: ResultCallback<Boolean>
    ) {
        conversationPinDao.deleteConversationPin(ConversationPinEntity(conversationId))
        result.onResult(true)
    }

}
