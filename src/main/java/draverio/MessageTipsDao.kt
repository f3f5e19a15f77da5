/*
 * Saves batches of chat_message_tips rows, replacing existing keys, and synchronously reads the
 * tips stored for one pair of myUserId and otherUserId.
 */
package draverio

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.ChatMessageTipsEntity

@Dao
interface MessageTipsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessageTips(entity: List<ChatMessageTipsEntity>)



    @Query("SELECT * FROM chat_message_tips where myUserId=:myUserId and otherUserId=:otherUserId")
    fun loadMessageTips(myUserId: String, otherUserId: String): List<ChatMessageTipsEntity>
}
