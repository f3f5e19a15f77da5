/*
 * Serializable result pairing a nullable RongIM message and a callback type with an optional
 * progress that defaults to zero.
 */
package com.norvarix.premlive.base.data.event

import io.rong.imlib.model.Message

import java.io.Serializable

/**
 * Description: RongIM 发送消息返回结果
 */
data class SendMessageResult(
    val message: Message?,
    var progress: Int? = 0,
    val callbackType: CallBackType
):Serializable{
    enum class CallBackType {
        SUCCESS, ERROR, PROGRESS, Attached,LOCAL_SENT,cancel
    }
}
