/*
 * Room data access for bonus_message rows, found by login and targetId or by msgUid; inserts
 * overwrite on key conflict and old rows are purged by sentTime.
 */
package draverio

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.BonusMessageEntity

@Dao
interface BonusMessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBonusMessage(vararg entity: BonusMessageEntity)


    /**
     * Runs on the calling thread, unlike the suspend methods here.
     */
    @Query("SELECT * FROM bonus_message where login=:login and targetId=:targetId")
    fun loadBonusMessage(login: String, targetId: String): List<BonusMessageEntity>

    @Query("DELETE  FROM bonus_message where login=:login and targetId=:targetId")
    suspend fun deleteBonusMessage(login: String, targetId: String)
    /**
     * Removes rows whose sentTime is strictly below outDate, so a row exactly at outDate stays.
     */
    @Query("DELETE FROM bonus_message WHERE sentTime < :outDate")
    suspend fun deleteOldData(outDate: Long)


    @Query("DELETE  FROM bonus_message where msgUid=:msgUid")
    suspend fun deleteBonusMessageWithId(msgUid: String)

    @Query("SELECT * FROM bonus_message where msgUid=:msgUid")
    fun loadBonusMessageWithId(msgUid: String): BonusMessageEntity?
}
