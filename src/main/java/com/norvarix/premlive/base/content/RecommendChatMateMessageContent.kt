/*
 * Message content tagged "cmd:paidConversionV2" that holds a recommended chat mate and a type
 * string. Incoming JSON bytes are parsed into a temporary copy whose properties are set onto this
 * instance. encode writes the whole object back as JSON.
 */
package com.norvarix.premlive.base.content

import android.os.Parcelable

import com.norvarix.premlive.base.utils.JSONUtil

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent

import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.memberProperties

import kotlinx.parcelize.Parcelize

import logging.LogUtils

@io.rong.imlib.MessageTag(value = "cmd:paidConversionV2", flag = MessageTag.NONE)
@Parcelize
data class RecommendChatMateMessageContent(
    var chatMateInfo: RecommendChatMateInfo? = null,
    var type: String? = ""
) : MessageContent(), ChatContentTag, Parcelable {

    constructor(data: ByteArray?) : this() {
        // Null bytes leave chatMateInfo null and type empty.
        if (data == null) return
        val jsonStr = String(data)
        try {
            val jsonObj = JSONUtil.fromJson(jsonStr, RecommendChatMateMessageContent::class.java)
            if (jsonObj != null) {
                // Copy the parsed property values onto this instance
                val user = RecommendChatMateMessageContent::class
                // Both properties are var, so both are copied, including any nulls in the parsed
                // copy.
                user.memberProperties.forEach { p ->
                    val v = p.get(jsonObj)
                    if (p is KMutableProperty1<*, *>) {
                        val m = p.setter
                        m.call(this, v)
                    }
                }
            }
        } catch (e: Exception) {
            // A bad payload is only logged under "call_helper", so no exception leaves the
            // constructor.
            LogUtils.logThrowable("call_helper", e, false)
        }
    }

    override fun encode(): ByteArray {
        return JSONUtil.toJson(this).toByteArray()
    }

}
