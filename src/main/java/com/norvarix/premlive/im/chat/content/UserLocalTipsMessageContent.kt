/*
 * Chat message content stored as a raw JSON string under the RC:localTips tag. The byte
 * constructor decodes UTF-8 into that string, encode returns it as bytes, and the tips property
 * maps it to and from UserLocalTips.
 */
package com.norvarix.premlive.im.chat.content

import com.norvarix.premlive.base.content.CallEventMarker
import com.norvarix.premlive.base.utils.JSONUtil

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent

import kotlinx.parcelize.Parcelize

import logging.LogUtils

@Parcelize
@MessageTag(value = "RC:localTips", flag = MessageTag.ISPERSISTED)
class UserLocalTipsMessageContent(private var content: String?) :  MessageContent(), CallEventMarker {

    // Parsed lazily from the JSON content; setting it re-serializes the content
    var tips: UserLocalTips? = null
        get() {
            // Only a non-null result is cached, so if parsing yields null, each later read parses
            // again.
            if (field == null) {
                field = JSONUtil.fromJson(content, UserLocalTips::class.java)
            }
            return field
        }

        set(value) {
            // Content is rewritten before the cache, so encode reflects the last value set.
            content = JSONUtil.toJson(value)
            field = value
        }

    constructor() : this(null as String?)

    constructor(data: ByteArray?) : this("") {
        if (data != null) {
            var text = ""
            try {
                text = String(data, Charsets.UTF_8)
            } catch (e: Exception) {
                LogUtils.logThrowable("CALL_HELPER", e, false)
            }
            content = text
        }

    }

    override fun encode(): ByteArray {
        return (content ?: "").toByteArray()
    }

}
