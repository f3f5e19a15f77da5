/*
 * Chat room message payload registered under the "chatroom:rtm" tag that carries one text string,
 * converted to and from UTF-8 bytes.
 */
package com.norvarix.lib.call.rtm.rongcloud

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import kotlinx.parcelize.Parcelize
import logging.LogUtils

@MessageTag(value = "chatroom:rtm", flag = MessageTag.NONE)
@Parcelize
class RoomRtmMessageContent(var text: String? = null) : MessageContent() {
    constructor() : this("")

    constructor(data: ByteArray?) : this("") {
        text = try {
            // Null data returns from the constructor early, so text keeps the empty string set by
            // the primary constructor.
            String(data ?: return, Charsets.UTF_8)
        } catch (throwable: Exception) {
            LogUtils.logThrowable("RoomRtmMessageContent", throwable, false)
            ""
        }
    }

    /**
     * A null text encodes to an empty array; "hi" becomes two bytes.
     */
    override fun encode(): ByteArray = (text ?: "").toByteArray()
}
