/*
 * Holds the follow, block, like and friend flags and the alias between the logged-in user and one
 * other user, and converts them to and from UserRelationEntity; only the three ed flags can change
 * after construction.
 */
package com.norvarix.premlive.base.data.model.user

import androidx.annotation.Keep
import app.db.entity.UserRelationEntity
import com.norvarix.premlive.base.support.user.UserController
import java.io.Serializable

@Keep
data class Relation(
    var edFollowFlag: Boolean = false,
    val byFollowFlag: Boolean = false,
    var edBlackFlag: Boolean = false,
    val byBlackFlag: Boolean = false,
    val friendFlag: Boolean = false,
    var edLikeFlag: Boolean = false,
    val alias: String?
) : Serializable {
    constructor(entry: UserRelationEntity) : this(
        edFollowFlag = entry.edFollowFlag,
        byFollowFlag = entry.byFollowFlag,
        edBlackFlag = entry.edBlackFlag,
        byBlackFlag = entry.byBlackFlag,
        friendFlag = entry.friendFlag,
        edLikeFlag = entry.edLikeFlag,
        alias = entry.alias
    )


    // userId 自己, otherId 对方
    fun toEntity(otherId: String) : UserRelationEntity {
        // The owner id comes from UserController.getLogin() when this runs, and otherId is
        // supplied by the caller.
        return UserRelationEntity(
            UserController.getLogin(), otherId,
            edFollowFlag,
            byFollowFlag,
            edBlackFlag,
            byBlackFlag,
            friendFlag,
            edLikeFlag, alias
        )
    }
}
