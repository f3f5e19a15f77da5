/*
 * Returns a copy of UserAccountInfo with likeMark set to like and every other field unchanged.
 */
package com.norvarix.premlive.video

import com.norvarix.premlive.video.model.UserAccountInfo

class UpdateSelfLikeState(private val like: Boolean) : (UserAccountInfo) -> UserAccountInfo {
    override fun invoke(info: UserAccountInfo): UserAccountInfo {
        return info.copy(likeMark = like)
    }
}
