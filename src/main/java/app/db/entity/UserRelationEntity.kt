/*
 * Room row of one user's follow, block, friend and like flags toward another, plus an optional
 * alias.
 */
package app.db.entity

import androidx.room.Entity

/**
 * Composite key: one row per ordered (myUserId, otherUserId) pair.
 */
@Entity(
    tableName = "user_relation",
    primaryKeys = ["myUserId", "otherUserId"]
)
data class UserRelationEntity(
    val myUserId:String,
    val otherUserId:String,

    val edFollowFlag: Boolean,
    val byFollowFlag: Boolean,

    val edBlackFlag:Boolean,
    val byBlackFlag:Boolean,

    val friendFlag:Boolean,

    val edLikeFlag:Boolean,

    val alias:String?,
)
