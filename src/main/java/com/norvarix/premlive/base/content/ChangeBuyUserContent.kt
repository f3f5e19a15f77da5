/*
 * Wraps one string payload as a RongCloud custom message under the tag "cmd:changeBuyUser".
 * encode() writes the whole object as JSON bytes, and the ByteArray constructor parses such bytes
 * and copies the decoded values into itself, so the two form a round trip.
 */
package com.norvarix.premlive.base.content

import android.os.Parcelable
import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import kotlinx.parcelize.Parcelize
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.memberProperties
import logging.LogUtils

@Parcelize
@MessageTag(value = "cmd:changeBuyUser", flag = MessageTag.NONE)
data class ChangeBuyUserContent(
    var content: String = ""
) : MessageContent(), ChatContentTag, Parcelable {

    /**
     * Null data, a null parse result or any thrown exception all leave content as the empty
     * string; failures are only logged.
     */
    constructor(data: ByteArray?) : this() {
        data ?: return
        try {
            // String(data) decodes as UTF-8, matching toByteArray() in encode().
            val json = JSONUtil.fromJson(String(data), ChangeBuyUserContent::class.java)
            json ?: return
            // copy every mutable property from the decoded instance into this one
            ChangeBuyUserContent::class.memberProperties.forEach { property ->
                val value = property.get(json)
                if (property is KMutableProperty<*>) {
                    property.setter.call(this, value)
                }
            }
        } catch (e: Exception) {
            LogUtils.logThrowable("call_helper", e, false)
        }
    }

    override fun encode(): ByteArray {
        return JSONUtil.toJson(this).toByteArray()
    }
}
