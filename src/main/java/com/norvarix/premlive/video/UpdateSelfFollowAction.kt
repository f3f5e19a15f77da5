/*
 * Returns a copy of the account info with followMark set to the fixed flag, leaving the input
 * unchanged.
 */
package com.norvarix.premlive.video

import com.norvarix.premlive.video.model.UserAccountInfo

internal class UpdateSelfFollowAction(private val follow: Boolean) : (UserAccountInfo) -> UserAccountInfo {
    override fun invoke(userAccountInfo: UserAccountInfo): UserAccountInfo {
        return userAccountInfo.copy(followMark = follow)
    }
}
