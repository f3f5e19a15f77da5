/*
 * Stores, lists and removes conversation_pin rows; the load returns every row, with no owner
 * filter.
 */
package draverio

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.db.entity.ConversationPinEntity

@Dao
interface ConversationPinDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertConversationPin(entity: ConversationPinEntity)

    @Query("SELECT * FROM conversation_pin")
    fun loadAllConversationPin(): List<ConversationPinEntity>

    /**
     * Room matches the row to delete by the entity's primary key.
     */
    @Delete
    suspend fun deleteConversationPin(entity: ConversationPinEntity)
}
