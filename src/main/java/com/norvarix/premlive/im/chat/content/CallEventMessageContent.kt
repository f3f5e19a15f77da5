/*
 * Carries a call event as a persisted message whose payload stays a raw JSON string. The byte
 * constructor decodes received bytes into that string and encode returns it unchanged. videoMsg
 * parses the string into a VideoEventContent on its first read and caches the result. Setting
 * videoMsg rewrites the string, so the cache and the encoded bytes stay in step.
 */
package com.norvarix.premlive.im.chat.content

import com.norvarix.premlive.base.content.CallEventMarker
import logging.LogUtils
import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import kotlinx.parcelize.Parcelize

@MessageTag(flag = MessageTag.ISPERSISTED, value = "chat:videoCall")
@Parcelize
class CallEventMessageContent(
    private var content: String? = null,
) : MessageContent(), CallEventMarker {

    var videoMsg: VideoEventContent? = null
        get() {
            // The string is parsed only while the cache is empty, so a parse that yields null is
            // tried again on the next read.
            if (field == null) {
                field =
                    JSONUtil.fromJson(content, VideoEventContent::class.java) as VideoEventContent?
            }
            return field
        }
        set(value) {
            content = JSONUtil.toJson(value)
            field = value
        }

    fun debugString(): String {
        return "CMD:$content"
    }

    override fun encode(): ByteArray {
        return (content ?: "").toByteArray()
    }

    constructor() : this("")

    /**
     * With null data, content keeps the empty string set by the delegated constructor.
     */
    constructor(data: ByteArray?) : this("") {
        if (data == null) return
        var jsonStr: String
        try {
            jsonStr = String(data, Charsets.UTF_8)
        } catch (e: Exception) {
            LogUtils.logThrowable("CALL_HELPER", e, false)
            jsonStr = ""
        }
        content = jsonStr
    }

}
