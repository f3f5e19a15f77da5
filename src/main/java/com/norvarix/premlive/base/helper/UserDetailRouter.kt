/*
 * Opens the user detail route and passes the user login, optional user data, photo URL and extra
 * bundle as keyed extras. When asked, it then finishes the calling Activity.
 */
package com.norvarix.premlive.base.helper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.utils.navigateWithContext

/**
 * 用户详情页路由助手 — 统一用户详情页的导航路径。
 *
 * 核心流程：
 * 1. 跳转到用户详情页，传递userLogin等详情页所需的参数。
 * 2. 如果context是Activity且isFinishThis为true，则finish()当前页面。
 *
 * 注意：userLogin为非空字符串，userData、showDefaultPhotoUrl、args为可空参数。
 */
fun Context.navigateToUserDetail(
    userLogin: String,
    userData: UserInfo? = null,
    showDefaultPhotoUrl: String? = null,
    args: Bundle? = null,
    isFinishThis: Boolean? = false
) {
    "/user/activity/detail/info".navigateWithContext(
        this,
        "/key/user/detail/info/userid" to userLogin,
        "/user/user/detail/info/userdata" to userData,
        "/user/user/detail/info/photo_url" to showDefaultPhotoUrl,
        "/user/user/detail/info/bundle" to args
    )
    // isFinishThis is nullable and null counts as false; a context that is not an Activity is
    // never finished.
    if (this is Activity && isFinishThis == true) {
        finish()
    }
}
