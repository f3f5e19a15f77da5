/*
 * Room data access for pay_info records: insert with replace, fetch by orderNo or by login, and
 * delete a record matched on its primary key.
 */
package draverio

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.PayInfoEntity

@Dao
interface PayInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPayInfo(vararg entity: PayInfoEntity)


    @Query("SELECT * FROM pay_info where orderNo=:orderNo")
    suspend fun getPayInfById(orderNo: String): PayInfoEntity


    /**
     * Empty list when the login has no records.
     */
    @Query("SELECT * FROM pay_info where login=:login")
    suspend fun getUserPayInfoList(login: String): List<PayInfoEntity>


    @Delete
    suspend fun deleteRecord(entity: PayInfoEntity)

}
