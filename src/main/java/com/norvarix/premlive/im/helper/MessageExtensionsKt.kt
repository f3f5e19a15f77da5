/*
 * Fills outgoing messages with the logged-in user's details read from UserController. One
 * extension builds the push settings for a message and the other stamps message content with a
 * user record and extra JSON.
 */
package com.norvarix.premlive.im.helper

import android.net.Uri
import com.norvarix.premlive.base.notification.PushData
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.model.AndroidConfig
import io.rong.imlib.model.IOSConfig
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.MessagePushConfig
import io.rong.imlib.model.UserInfo

/**
 * Title is the sender's nickname and a null content becomes an empty body. The target id feeds
 * both the iOS config and the Android FCM collapse key.
 */
fun Message.buildPushConfig(content: String?): MessagePushConfig {
    return MessagePushConfig.Builder()
        .setPushTitle(UserController.getNickname())
        .setPushContent(content ?: "")
        .setPushData(
            JSONUtil.toJson(
                PushData(
                    UserController.getLogin(),
                    UserController.getUserInfo().nickname,
                    UserController.getUserInfo().imageUrl,
                    ""
                )
            )
        )
        .setIOSConfig(IOSConfig(targetId, uId))
        .setAndroidConfig(AndroidConfig().apply { collapseKeyFCM = targetId })
        .build()
}

fun MessageContent.attachUserInfo(from: Int, round: Int): MessageContent {
    this.userInfo = UserInfo(
        UserController.getLogin(),
        UserController.getNickname(),
        Uri.parse(UserController.getUserInfo().imageUrl)

    ).apply {
        // A missing account type falls back to USER. The from value is stored as a string and
        // round as a number. The same instance is returned, which allows chaining.
        extra = JSONUtil.toJson(
            UserInfoExtra(
                UserController.getUserInfo().basicInfo.accountType ?: "USER",
                from.toString(),
                round
            )
        )
    }
    return this
}
