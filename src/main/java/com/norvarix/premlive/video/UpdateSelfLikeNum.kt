/*
 * Returns a copy of UserAccountInfo with likeNum raised by one when like is true and lowered by
 * one otherwise, so 5 becomes 6 or 4.
 */
package com.norvarix.premlive.video

import com.norvarix.premlive.video.model.UserAccountInfo

class UpdateSelfLikeNum(private val like: Boolean) : (UserAccountInfo) -> UserAccountInfo {
    override fun invoke(info: UserAccountInfo): UserAccountInfo {
        return info.copy(likeNum = if (like) (info.likeNum + 1) else (info.likeNum - 1))
    }
}
