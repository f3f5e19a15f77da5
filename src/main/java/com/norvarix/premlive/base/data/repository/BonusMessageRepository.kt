/*
 * Thin layer that passes bonus message saves, lookups and deletions straight to BonusMessageDao,
 * adding only a null check on save and a sixty-day cutoff for pruning.
 */
package com.norvarix.premlive.base.data.repository

import app.db.entity.BonusMessageEntity
import java.util.Calendar
import javax.inject.Inject
import logging.LogUtils
import draverio.BonusMessageDao

class BonusMessageRepository @Inject constructor(
    private val bonusMessageDao: BonusMessageDao
) {

    suspend fun deleteBonusMessageById(msgUid: String) {
        bonusMessageDao.deleteBonusMessageWithId(msgUid)
    }

    suspend fun saveBonusMessage(bonusMessageEntity: BonusMessageEntity?) {
        // A null entity returns early without touching the DAO, so callers can pass optional
        // results straight in.
        bonusMessageEntity ?: return
        bonusMessageDao.insertBonusMessage(bonusMessageEntity)
    }

    fun loadBonusMessageById(msgUid: String): BonusMessageEntity? {
        return bonusMessageDao.loadBonusMessageWithId(msgUid)
    }

    suspend fun deleteExpiredBonusMessages() {
        LogUtils.logDebug(TAG, "delete two months data")
        val calendar = Calendar.getInstance()
        // Subtracting 60 days from the current local time gives the epoch-millisecond cutoff
        // passed to deleteOldData.
        calendar.add(Calendar.DAY_OF_YEAR, -60)
        val sixtyDaysAgoTimestamp = calendar.timeInMillis
        bonusMessageDao.deleteOldData(sixtyDaysAgoTimestamp)
    }

    suspend fun deleteConversationBonusMessages(myUserId: String, otherUserId: String) {
        bonusMessageDao.deleteBonusMessage(myUserId, otherUserId)
    }

    companion object {
        private const val TAG = "BonusMessageRepository"
    }
}
