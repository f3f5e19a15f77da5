/*
 * Message content tagged "rtm:text" that holds an RtmText as a JSON string in content and exposes
 * it through a lazily parsed text property. Received bytes are decoded as UTF-8 into content, and
 * encode turns content back into bytes, with null sent as an empty array.
 */
package com.norvarix.premlive.base.content

import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import kotlinx.parcelize.Parcelize
import logging.LogUtils

/**
 * RTM text message; the payload is an [RtmText] serialized as JSON.
 */
@Parcelize
@MessageTag(flag = 1, value = "rtm:text")
class VideoImTextContent(
        var content: String? = null):
    MessageContent(), CallEventMarker {
    var text: RtmText? = null
        get() {
            if (field== null) {
                // Parses only while the cache is empty; once it is set, later changes to content
                // do not refresh it.
                field = JSONUtil.fromJson(content, RtmText::class.java)
            }
             return field
        }
        set(value) {
            content =  JSONUtil.toJson(value)
            field = value
        }
    constructor(data: ByteArray?) : this(content = "") {
        var json = ""
        try {
            // Null data returns early, which leaves content as the empty string set by the primary
            // constructor.
            json = String(data ?: return, Charsets.UTF_8)
        } catch (e: Exception) {
            LogUtils.logThrowable("CALL_HELPER", e, false)
        }
        this.content = json
    }

    override fun encode(): ByteArray {
        return (content?:"").encodeToByteArray()
    }

    override fun describeContents(): Int {
        return 0
    }
}
