/*
 * Mutable Parcelable holding system-configured and user-owned video and information card counts,
 * plus video card expiry.
 */
package com.norvarix.premlive.base.data.model.gift

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CardConfigInfo(
    var videoCardCount: Int = 0,       // 系统配置时的视频次数
    var informationCount: Int = 0,   // 系统配置时的信息次数
    var userVideoCardCount: Int = 0,   // 用户拥有的视频次数
    var userInformationCount: Int = 0,// 用户拥有的信息次数
    var userVideoCardExpireTimeMillis: Long = 0L
) : Parcelable {
    /**
     * True only when the user owns no video and no information cards; system counts and expiry are
     * ignored.
     */
    fun isNotGive(): Boolean {
        return userVideoCardCount == 0 && userInformationCount == 0
    }
}
