package call.signal

import com.norvarix.premlive.base.content.CallShowImageDTO
import com.norvarix.premlive.base.data.model.user.BasicUserInfo
import com.norvarix.premlive.video.model.CallRole
import com.norvarix.premlive.video.model.UserAccountInfo

data class LiveUser(
    val uid: String = "",
    val isCharger: Boolean = false,
    val role: CallRole = CallRole.NONE,
    val basicInfo: BasicUserInfo? = null,
    var userAccountInfo: UserAccountInfo? = null, //用户账户信息
    val callShowImageDTO: CallShowImageDTO? = null
) {
    /**
     * Both flags are fixed at construction from role; with the NONE default, both are false.
     */
    val isCaller: Boolean = role == CallRole.CALLER
    val isCalled: Boolean = role == CallRole.CALLED

    /** A user with no uid is the empty default, not a party of the call. */
    fun isAvailable(): Boolean = uid.isNotEmpty()
}
