/*
 * Room row caching one user's profile, follower and visitor counters, contact details and flags,
 * keyed by login.
 */
package app.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every field has a default, so a row can be built from only the known fields; text defaults to
 * null, numbers to 0 and flags to false.
 */
@Entity(tableName = "user_info")
data class UserInfoEntity(
    @PrimaryKey val login: String = "",
    val displayId: String?=null,
    val nickname: String?=null,
    val gender: Int = 0,

    val followsNum: Int = 0,
    val fansNum: Int = 0,
    val visitorNum:Int = 0,
    val likeNum:Int = 0,

    val signature: String? = null,

    val phone: String?=null,
    val countryCode:String?=null,
    val accountType: String?=null,

    val registerTimestamp: Long = 0,

    val headImage: String? = null,
    val birthdayTimestamp: Long = 0,

    val isChatMate: Boolean = false,     //是否是对话列表中的对象
    val guildMaster:Boolean = false
)
