/*
 * Defines a Room table storing purchase JSON, order number and login, keyed by signature.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "pay_google")
class PayGoogleEntity(
        @PrimaryKey
        val signature: String,
        val login: String,
        val orderNo: String,
        val jsonPurchaseInfo: String
)
