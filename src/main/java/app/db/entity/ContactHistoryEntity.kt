/*
 * Defines a Room table of timestamped other-user ids per owner login.
 */
package app.db.entity

import androidx.room.Entity

/**
 * The composite key allows one row per owner-user pair.
 */
@Entity(tableName = "contacts_history", primaryKeys = ["ownerLogin", "otherUserId"])
class ContactHistoryEntity(
        val otherUserId: String,
        val timestamp: Long,
        val ownerLogin: String
)
