package com.norvarix.premlive.im.chat.content

import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import kotlinx.parcelize.Parcelize

/**
 * A rose given in chat; it carries nothing but its type, so the body is an empty JSON object.
 */
@Parcelize
@MessageTag(value = "chat:GiveGift", flag = MessageTag.ISCOUNTED)
class GiveGiftMessageContent() : MessageContent() {

    @Suppress("UNUSED_PARAMETER")
    constructor(data: ByteArray?) : this()

    override fun encode(): ByteArray = "{}".toByteArray()

    companion object {
        @JvmStatic
        fun obtain() = GiveGiftMessageContent()
    }
}
