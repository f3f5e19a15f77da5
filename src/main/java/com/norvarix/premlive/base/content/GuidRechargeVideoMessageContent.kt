/*
 * Custom RongCloud message tagged "cmd:paidConversion" that pairs a GuideUserInfo with a type
 * string. encode() serializes the whole object to JSON bytes, and the ByteArray constructor
 * decodes those bytes into a temporary instance, then copies its mutable properties into this one.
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

/**
 * Rongcloud custom message content.
 */
@Parcelize
@MessageTag(value = "cmd:paidConversion", flag = MessageTag.NONE)

data class GuidRechargeVideoMessageContent(
    var chatMateInfo: GuideUserInfo? = null,
    var type: String? = "",
) : MessageContent(), ChatContentTag, Parcelable {

    /**
     * Defaults stay in place, chatMateInfo null and type "", when data is null, parsing yields
     * null or an exception occurs.
     */
    constructor(data: ByteArray?) : this() {
        data ?: return
        try {
            val json = JSONUtil.fromJson(
                String(data),
                GuidRechargeVideoMessageContent::class.java
            )
            json ?: return
            // copy every mutable property from the decoded instance into this one
            GuidRechargeVideoMessageContent::class.memberProperties.forEach { property ->
                val value = property.get(json)
                // Only mutable properties get a setter, so any read-only property is skipped
                // rather than failing.
                if (property is KMutableProperty<*>) {
                    // chatMateInfo is assigned by reference from the temporary decoded instance,
                    // which is then discarded.
                    property.setter.call(
                        this,
                        value
                    )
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
