package com.norvarix.premlive.base.data.repository

import javax.inject.Inject
import draverio.ConversationPinDao

/**
 * Holds only the pin DAO; this class exposes no members.
 */
class ConversationPinRepository @Inject constructor(
    private val conversationPinDao: ConversationPinDao
)
