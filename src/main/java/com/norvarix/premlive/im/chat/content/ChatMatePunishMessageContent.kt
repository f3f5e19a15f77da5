/*
 * Holds a chat-mate punishment command as a raw JSON string that is decoded only on demand. The
 * byte constructor turns received bytes into the string, encode sends it back as bytes, and
 * getData parses it into whatever class the caller names.
 */
package com.norvarix.premlive.im.chat.content

import com.norvarix.premlive.base.content.ChatContentTag
import logging.LogUtils
import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import kotlinx.parcelize.Parcelize

@MessageTag(flag = MessageTag.NONE, value = "cmd:chatMatePunish")
@Parcelize
class ChatMatePunishMessageContent(
    private var content: String? = null,
) : MessageContent(), ChatContentTag {

    override fun encode(): ByteArray {
        return (content ?: "").toByteArray()
    }

    /**
     * Each call parses content again and caches nothing. The cast to T is unchecked, so a wrong
     * class shows up only where the value is used.
     */
    fun <T> getData(clazz: Class<T>): T {
        return JSONUtil.fromJson(content, clazz) as T
    }

    constructor() : this("")

    constructor(data: ByteArray?) : this("") {
        if (data == null) return
        var jsonStr: String
        try {
            jsonStr = String(data, Charsets.UTF_8)
        } catch (e: Exception) {
            LogUtils.logThrowable("ChatMatePunishMessageContent", e, false)
            jsonStr = ""
        }
        content = jsonStr
    }
}
