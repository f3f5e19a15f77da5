package com.norvarix.premlive.im.chat.content

import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import kotlinx.parcelize.Parcelize

/**
 * "Is online now" notice in a chat; [text] is what the conversation list and notification show.
 */
@Parcelize
@MessageTag(value = "chat:onlineNotify", flag = MessageTag.ISCOUNTED)
class OnlineNotificationContent(var text: String? = null) : MessageContent() {

    constructor(data: ByteArray?) : this() {
        parseContent(data, OnlineNotificationContent::class.java)?.let { text = it.text }
    }

    override fun encode(): ByteArray = JSONUtil.toJson(this).toByteArray()
}
