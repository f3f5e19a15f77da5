/*
 * Holds user_relation rows for a myUserId and otherUserId pair; the same lookup exists as suspend
 * and blocking calls, and rows are written by replacing insert or by update.
 */
package draverio

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.db.entity.UserRelationEntity

@Dao
interface UserRelationDao {

    /**
     * REPLACE removes a row with a clashing key before inserting the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserRelation( vararg entity: UserRelationEntity)


    @Query("SELECT * FROM user_relation where myUserId=:myUserId and otherUserId=:otherUserId")
    suspend fun getUserRelationById(myUserId :String ,otherUserId: String): UserRelationEntity?
    @Query("SELECT * FROM user_relation where myUserId=:myUserId and otherUserId=:otherUserId")
    fun getUserRelationByIdSync(myUserId :String ,otherUserId: String): UserRelationEntity?

    @Update
    suspend fun update(entity:UserRelationEntity)
}
