/*
 * Defines a Room table of call records, each row keyed by its sid and tagged with an owner login.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "call_history")
data class CallHistoryEntity(
        @PrimaryKey
        val sid: String,
        val callerUid: String,
        val calledUid: String,
        val createTime: Long,
        val callDuration: Long,
        val isSuccess: Boolean,
        val ownerLogin: String,
        val result: String
)
