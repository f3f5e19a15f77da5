package com.norvarix.premlive.base.data.model.configs

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * All three fields are constructor properties, so all of them survive parcelling.
 */
@Keep
@Parcelize
data class UserStatusConfig(
    /** 刷新时间 */
    var refreshTime: Long = 0,
    /** 用户退出后台上报时间 */
    var userExitBackendReportTime: Long = 0,
    /** 心跳上报时间 */
    var heartbeatReportTime: Long = 15_000,
) : Parcelable {
    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0x0
    }
}
