/*
 * Chat message content under the cmd:userRelation tag. It keeps its payload as an uninterpreted
 * string, decoded from UTF-8 bytes and encoded back unchanged.
 */
package com.norvarix.premlive.im.chat.content

import com.norvarix.premlive.base.content.ChatContentTag

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent

import kotlinx.parcelize.Parcelize

import logging.LogUtils

@Parcelize
@MessageTag(value = "cmd:userRelation", flag = 16)
class UserRelationMessageContent(private var content: String?) :  MessageContent(), ChatContentTag {

    constructor() : this("")

    /**
     * Content starts empty. Null data leaves it empty, and a decoding exception stores an empty
     * string.
     */
    constructor(data: ByteArray?) : this("") {
        if (data != null) {
            var text = ""
            try {
                text = String(data, Charsets.UTF_8)
            } catch (e: Exception) {
                LogUtils.logThrowable("UserRelationMessageContent", e, false)
            }
            content = text
        }

    }

    override fun encode(): ByteArray {
        return (content ?: "").toByteArray()
    }

}
