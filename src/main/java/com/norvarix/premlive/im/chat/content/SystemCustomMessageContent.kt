package com.norvarix.premlive.im.chat.content

import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import kotlinx.parcelize.Parcelize

/**
 * System notice from the server; [data] is the JSON of a [SystemMessage].
 */
@Parcelize
@MessageTag(value = "im:SystemMsg", flag = MessageTag.ISCOUNTED)
class SystemCustomMessageContent(var data: String? = null) : MessageContent() {

    constructor(bytes: ByteArray?) : this() {
        parseContent(bytes, SystemCustomMessageContent::class.java)?.let { data = it.data }
    }

    override fun encode(): ByteArray = JSONUtil.toJson(this).toByteArray()
}
