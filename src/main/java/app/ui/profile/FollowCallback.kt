/*
 * Notified with the new follow state once a follow request succeeds.
 */
package app.ui.profile

import com.norvarix.premlive.base.data.model.user.UserInfo

interface FollowCallback {

    fun onFollowChanged(follow: Boolean, userInfo: UserInfo)

}
