/*
 * Converts between a contact-history row and a userId and timestamp pair. Reading drops the row's
 * third field, and toEntity fills it with the login current at that moment.
 */
package com.norvarix.premlive.base.data.roomdb.model

import androidx.annotation.Keep
import app.db.entity.ContactHistoryEntity
import com.norvarix.premlive.base.support.user.UserController

@Keep
data class ContactsInfo(
    val userId: String,
    val timestamp: Long,
) {
    constructor(entity: ContactHistoryEntity) : this(
        entity.otherUserId,
        entity.timestamp,
    )

    fun toEntity() = ContactHistoryEntity(
        userId,
        timestamp,
        UserController.instance.getLogin(),
    )
}
