/*
 * Converts call records between their Room row and an in-memory form that can hold full user
 * profiles. Rows load through the secondary constructor with caller and called left null, so these
 * must be filled before otherUser or toEntity give useful results.
 */
package com.norvarix.premlive.base.data.roomdb.model

import androidx.annotation.Keep
import app.db.entity.CallHistoryEntity
import com.norvarix.premlive.base.data.model.user.BasicUserInfo
import com.norvarix.premlive.base.data.response.UserStatus
import com.norvarix.premlive.base.support.user.UserController

@Keep
data class CallHistory(
    val sid: String,
    val createTime: Long,
    val callDuration: Long,
    val matchSuccess: Boolean,
    var caller: BasicUserInfo? = null,
    var called: BasicUserInfo? = null,
    val ownerLogin: String,
    val result: String,
) {

    /**
     * Declared outside the constructor, so equals, copy and toString ignore it.
     */
    var otherUserState: UserStatus? = UserStatus("", "")

    // The participant that is not the current user.
    val otherUser: BasicUserInfo?
        get() = if (caller?.login == UserController.instance.getLogin()) called else caller


    constructor(entity: CallHistoryEntity) : this(
        entity.sid,
        entity.createTime,
        entity.callDuration,
        entity.isSuccess,
        null,
        null,
        entity.ownerLogin,
        entity.result,
    )
    fun toEntity(): CallHistoryEntity {
        // Only the two logins are written back, and a null participant becomes an empty login.
        return CallHistoryEntity(
            sid,
            caller?.login ?: "",
            called?.login ?: "",
            createTime,
            callDuration,
            matchSuccess,
            ownerLogin,
            result,
        )
    }

}
