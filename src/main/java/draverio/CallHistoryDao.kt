/*
 * Room data access for call_history rows scoped by ownerLogin: replacing inserts, newest-first
 * reads as a list, a Flow, a single row or keyset pages, a missed-call count, and a purge by
 * createTime.
 */
package draverio

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.CallHistoryEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CallHistoryDao {
    /**
     * Not suspend, so it blocks the calling thread; rows with createTime exactly equal to outDate
     * are kept.
     */
    @Query("DELETE FROM call_history WHERE createTime < :outDate")
    fun deleteOldData(outDate: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCallHistory(vararg entity: CallHistoryEntity)



    @Query("SELECT * FROM call_history where ownerLogin=:ownerLogin ORDER BY createTime DESC")
    fun loadAllCallHistoryAsyc(ownerLogin: String): List<CallHistoryEntity>

    /**
     * The Flow emits the full list again whenever Room sees call_history change.
     */
    @Query("SELECT * FROM call_history where ownerLogin=:ownerLogin ORDER BY createTime DESC")
    fun loadAllCallHistory(ownerLogin: String): Flow<List<CallHistoryEntity>>

    // 根据条件分页加载数据
    @Query("SELECT * FROM call_history WHERE ownerLogin = :ownerLogin AND (isSuccess = :matchSuccess OR :matchSuccess = -1) AND createTime < :lastCreateTime ORDER BY createTime DESC LIMIT :pageSize")
    fun loadCallHistoryWithMatchAndTime(ownerLogin :String ,pageSize: Int, matchSuccess: Int, lastCreateTime: Long): List<CallHistoryEntity>


    /**
     * Same ordering as the list loads, cut to one row; null when the owner has no history.
     */
    @Query("SELECT * FROM call_history where ownerLogin=:ownerLogin ORDER BY createTime DESC LIMIT 1")
    fun queryNewestOne(ownerLogin: String): CallHistoryEntity?

    @Query("SELECT COUNT(*) AS total_count FROM call_history WHERE ownerLogin = :ownerLogin AND callerUid <> :ownerLogin AND result = 'cancel'")
    fun getAllMissCount( ownerLogin: String): Int
}
