/*
 * Filters raw messages down to text and call-event entries, wraps each in an RCUiMessage, and
 * flags which entries should show a timestamp. Each entry is compared with the one before it in
 * the output list, so the flags depend on the order produced. The forward variant also flags the
 * first entry; the reversed variant does not.
 */
package com.norvarix.premlive.im.utils

import com.norvarix.premlive.base.content.CallEventMarker
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import kotlin.math.abs

/**
 * RongCloud消息转换器 - 将原始消息列表转换为UI层使用的消息列表
 */
object RCUiMessageConverter {

    /**
     * 将原始消息列表转换为UI消息列表（首条消息显示时间）
     */
    @JvmStatic
    fun toUiMessagesWithTime(messages: List<Message>?): List<RCUiMessage> {
        val uiMessages = ArrayList<RCUiMessage>()
        messages?.forEach {
            if (isDisplayable(it)) {
                RCUiMessage(it).let { uiMsg ->
                    uiMessages.add(uiMsg)
                }
            }
        }
        try {
            if (uiMessages.isNotEmpty()) {
                uiMessages[0].isShowTime = true
            }
            uiMessages.forEachIndexed { index, rcMessage ->
                if (index != 0) {
                    val previousMessage = uiMessages[index - 1]
                    // The threshold is five minutes in milliseconds (300000), and abs makes the
                    // rule work in either sort order; e.g. sent times 600000 and 899000 differ by
                    // 299000, so no time is shown.
                    if (abs(rcMessage.rcMessage.sentTime - previousMessage.rcMessage.sentTime) >= 5 * 60 * 1000) {
                        rcMessage.isShowTime = true
                    }
                }
            }
        } catch (e: Exception) {
        }
        return uiMessages
    }

    private fun isDisplayable(msg: Message): Boolean {
        // Any other content type, including the custom text and image contents, is dropped before
        // wrapping.
        return msg.content is TextMessage || msg.content is CallEventMarker
    }

    /**
     * 将原始消息列表倒序后转换为UI消息列表
     */
    @JvmStatic
    fun toUiMessages(messages: List<Message>?): List<RCUiMessage> {
        val uiMessages = ArrayList<RCUiMessage>()
        // The list is reversed before filtering, so the output runs in the opposite order to the
        // input.
        messages
            ?.reversed()
            ?.forEach {
                if (!isDisplayable(it)) return@forEach
                RCUiMessage(it).let { msg ->
                    uiMessages.add(msg)
                }
            }
        try {
            uiMessages.forEachIndexed { index, rcMessage ->
                if (index != 0) {
                    val previousMessage = uiMessages[index - 1]
                    if (abs(rcMessage.rcMessage.sentTime - previousMessage.rcMessage.sentTime) >= 5 * 60 * 1000) {
                        rcMessage.isShowTime = true
                    }
                }
            }
        } catch (e: Exception) {
        }
        return uiMessages
    }
}
