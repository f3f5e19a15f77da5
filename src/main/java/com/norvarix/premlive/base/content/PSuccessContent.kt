/*
 * Message content tagged "cmd:thirdPSuccess" that carries one JSON string. Incoming bytes are
 * parsed into a temporary copy whose mutable properties are set onto this instance. encode writes
 * the object back as JSON, and pData parses content as a POrderContent.
 */
package com.norvarix.premlive.base.content

import android.os.Parcelable

import com.norvarix.premlive.base.pay.model.POrderContent
import com.norvarix.premlive.base.utils.JSONUtil

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent

import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.memberProperties

import kotlinx.parcelize.Parcelize

import logging.LogUtils

@io.rong.imlib.MessageTag(value = "cmd:thirdPSuccess", flag = MessageTag.NONE)
@Parcelize
data class PSuccessContent(
    var content: String = ""
) : MessageContent(), ChatContentTag, Parcelable {

    constructor(data: ByteArray?) : this() {
        // Null bytes leave content at its empty default.
        if (data == null) return
        val jsonStr = String(data)
        try {
            val jsonObj = JSONUtil.fromJson(jsonStr, PSuccessContent::class.java)
            if (jsonObj != null) {
                // Copy the parsed property values onto this instance
                val user = PSuccessContent::class
                // get runs on every property before the check, pData included. Only content is
                // mutable, so only content gets copied.
                user.memberProperties.forEach { p ->
                    val v = p.get(jsonObj)
                    if (p is KMutableProperty1<*, *>) {
                        val m = p.setter
                        m.call(this, v)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtils.logThrowable("call_helper", e, false)
        }
    }

    /**
     * Parsed once on first access, so later changes to content are not reflected here.
     */
    val pData by lazy {
        JSONUtil.fromJson(content, POrderContent::class.java)
    }

    override fun encode(): ByteArray {
        return JSONUtil.toJson(this).toByteArray()
    }

}
