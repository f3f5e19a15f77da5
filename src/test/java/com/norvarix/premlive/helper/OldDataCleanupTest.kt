/*
 * Seeds the call-history table with two rows for the guest, dated 61 and 59 days back so they
 * straddle the 60-day cut-off, then launches the app and polls the same DAO until the old row is
 * gone.
 */
package com.norvarix.premlive.helper

import app.db.entity.CallHistoryEntity
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.data.roomdb.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starting the main screen clears call history older than 60 days (DBOldDataViewModel.cleanOutDateDB) and keeps newer rows. */
@RunWith(RobolectricTestRunner::class)
class OldDataCleanupTest {

    @Test
    fun startClearsCallHistoryOlderThanSixtyDays() {
        val me = ImSession.loginGuest().basicInfo.login!!
        val dao = AppDatabase.createDatabase().callHistoryDao()
        val day = 86_400_000L
        // Times are milliseconds since the epoch: 61 days back is now minus 61 × 86,400,000 ms,
        // and 59 days back stays inside the window.
        fun row(sid: String, daysAgo: Long) = CallHistoryEntity(sid, me, "100004", System.currentTimeMillis() - daysAgo * day, 60, true, me, "")
        runBlocking(Dispatchers.IO) { dao.insertCallHistory(row("old", 61), row("recent", 59)) }
        val sids = { runBlocking(Dispatchers.IO) { dao.loadAllCallHistoryAsyc(me).map { it.sid } } }

        StartApp.launch()
        ImSession.waitFor { "old" !in sids() }
        // The recent row must survive, so the cleanup did not simply empty the whole table.
        assertEquals(listOf("recent"), sids())
    }
}
