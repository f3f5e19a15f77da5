/*
 * Chat message content tagged "chat:ImgTextMsg", counted and persisted, carrying text, an optional
 * image and task fields as JSON. The byte constructor decodes UTF-8 JSON into a temporary instance
 * and copies its properties onto this one; encode writes this object back with JSONUtil.toJson.
 */
package com.belnofen.im.chat.content

import com.norvarix.premlive.base.content.CallEventMarker
import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.message.MediaMessageContent
import kotlinx.parcelize.Parcelize
import logging.LogUtils
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.memberProperties

/**
 * 自定义消息内容解析
 */
@MessageTag(
    value = "chat:ImgTextMsg",
    flag = MessageTag.ISCOUNTED or MessageTag.ISPERSISTED
)
@Parcelize
class CustomOfficialImageTextContent(
    /**
     * 文本内容
     */
    var content: String? = "",
    /**
     * 图片
     */
    var img: OfficialImage? = null,
    /**
     * 任务ID
     */
    var taskId: String? = "",
    var bizType: String? = ""
) : MediaMessageContent(), CallEventMarker {

    /**
     * 解析字节数组（需要处理可能出现的异常）
     *
     * @param data byte[]
     */
    constructor(data: ByteArray?) : this() {
        // Null data leaves the defaults: empty strings and no image.
        if (data == null) {
            return
        }
        val jsonStr = String(data, Charsets.UTF_8)
        try {
            val obj = JSONUtil.fromJson(jsonStr, CustomOfficialImageTextContent::class.java)
            if (obj != null) {
                // memberProperties also lists properties inherited from supertypes, so every
                // mutable one, declared or inherited, is copied from the parsed instance.
                CustomOfficialImageTextContent::class.memberProperties.forEach { member ->
                    val value = member.get(obj)
                    if (member is KMutableProperty1<*, *>) {
                        member.setter.call(this, value)
                    }
                }
            }
        } catch (e: Exception) {
            // Parse or copy errors are logged, not rethrown; any properties copied before the
            // failure keep their new values.
            LogUtils.logThrowable(
                "CustomOfficialImageTextContent",
                e,
                false
            )
        }
    }

    /**
     * 这个方法是把对象的属性值转化为byte数组并返回，即序列化
     *
     * @return byte[]
     */
    override fun encode(): ByteArray {
        val jsonStr = JSONUtil.toJson(this)
        // toByteArray defaults to UTF-8, matching the decoding in the byte constructor.
        return jsonStr.toByteArray()
    }
}
