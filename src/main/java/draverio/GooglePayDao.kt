/*
 * Room data access for pay_google records: insert with replace, fetch one by signature or all for
 * a login, and delete a given record.
 */
package draverio

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.PayGoogleEntity

@Dao
interface GooglePayDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPayInfo(vararg entity: PayGoogleEntity)


    /**
     * Returns null when no row has this signature.
     */
    @Query("SELECT * FROM pay_google where signature=:signature")
    suspend fun getPayInfById(signature: String): PayGoogleEntity?


    @Query("SELECT * FROM pay_google where login=:login")
    suspend fun getUserPayInfoList(login: String): List<PayGoogleEntity>


    @Delete
    suspend fun deleteRecord(entity: PayGoogleEntity)

}
