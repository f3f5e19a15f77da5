/*
 * Parcelable carrier of user, match, message and guild fields. Every field is nullable with a null
 * default, so partial data still constructs, and @Keep stops shrinkers from renaming it.
 */
package com.norvarix.premlive.im.chat.bean

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
class StrategicLetterAnchorDTO(
    val userId: String? = null,
    val userIdBy: String? = null,
    val matchAction: String? = null,
    val msgId: String? = null,
    val guildId: String? = null,
    val index: Long? = null,
    val chatMateLevel: String? = null,
    val userAreaCode: String? = null,
    val isRobot: Boolean? = null
) : Parcelable
