/*
 * Maps a nullable presence string to an integer code, and sorts nullable message content into
 * empty, custom text or image, or other. Any unmatched value, including a null status, yields 0.
 */
package com.norvarix.premlive.im.utils

import com.norvarix.premlive.im.chat.content.CustomImageContent
import com.norvarix.premlive.im.chat.content.CustomTextContent
import io.rong.imlib.model.MessageContent

/**
 * 映射在线状态码
 * 返回值:
 * 0 -> 未知状态
 * 1 -> 在线
 * 2 -> 繁忙
 */
fun String?.onlineStatusCode(): Int {
    return when (this) {
        "ON_LINE" -> 1
        "BUSY" -> 2
        else -> 0
    }
}

/**
 * 分类消息内容
 * 返回值:
 * -1 -> 空内容
 * 0 -> 其他消息
 * 1 -> 自定义文本/图片
 */
fun MessageContent?.contentKind(): Int {
    if (this == null) return -1
    return when (this) {
        is CustomTextContent, is CustomImageContent-> 1
        else -> 0
    }
}
