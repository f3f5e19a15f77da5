/*
 * Room row for one payment order, keyed by orderNo; requestJson may be null.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pay_info")
class PayInfoEntity(
    @PrimaryKey val orderNo: String,
    val login: String,
    val requestJson:String?,
)
