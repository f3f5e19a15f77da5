/*
 * Caches user_info rows keyed by login, with replace on insert and a lookup offered both as a
 * suspend call and as a blocking call.
 */
package draverio

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.UserInfoEntity

@Dao
interface UserInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserInfo( vararg entity: UserInfoEntity)


    @Query("SELECT * FROM user_info where login=:id")
    suspend fun getUserInfoById(id: String): UserInfoEntity?


    @Query("SELECT * FROM user_info where login=:id")
    fun getUserInfoByIdSync(id: String): UserInfoEntity?

}
