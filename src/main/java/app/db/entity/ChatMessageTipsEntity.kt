/*
 * Room row holding a tips string for a message, keyed by the integer messageId alone.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "chat_message_tips")
data class ChatMessageTipsEntity(
    @PrimaryKey val messageId:Int ,
    val myUserId: String,
    val otherUserId: String,
    val tips:String,
)
