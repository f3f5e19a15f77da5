/*
 * Defines a Room table holding only conversation ids, one row per id.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "conversation_pin")
data class ConversationPinEntity(
        @PrimaryKey
        val conversationId: String = ""
)
