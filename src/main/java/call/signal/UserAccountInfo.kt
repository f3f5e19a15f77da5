/*
 * Converts a basic user record to an account record, turning null account type, login, nickname
 * and country code into empty strings.
 */
package call.signal

import com.norvarix.premlive.base.data.model.user.BasicUserInfo
import com.norvarix.premlive.video.model.ChatMate
import com.norvarix.premlive.video.model.UserAccountInfo

fun BasicUserInfo.toUserAccountInfo(): UserAccountInfo = UserAccountInfo(
    accountType ?: "",
    login ?: "",
    nickname ?: "",
    gender,
    headImage,
    ChatMate(login),
    countryCode ?: ""
)
