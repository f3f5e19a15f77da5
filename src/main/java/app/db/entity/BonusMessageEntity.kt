/*
 * Room row recording bonus and extraBonus for one message; msgUid is the primary key, so one row
 * per message.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bonus_message")
class BonusMessageEntity (
    @PrimaryKey
    val msgUid:String,
    val login:String,
    val targetId:String,
    val senderId:String,
    val sentTime:Long,
    val bonus:Int,
    val extraBonus:Int
)
