package com.norvarix.premlive.im.chat.content

import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import kotlinx.parcelize.Parcelize

/**
 * Business message from the server (e.g. a guild invite): [businessType] names the business and
 * [data] is its JSON payload (GuildInviteMessage for "GUILD_INVITE_CHAT_MATE").
 */
@Parcelize
@MessageTag(value = "im:CustomMsg", flag = MessageTag.ISCOUNTED)
class BusinessCustomMessageContent(
    var businessType: String? = null,
    var data: String? = null
) : MessageContent() {

    constructor(bytes: ByteArray?) : this() {
        parseContent(bytes, BusinessCustomMessageContent::class.java)?.let {
            businessType = it.businessType
            data = it.data
        }
    }

    override fun encode(): ByteArray = JSONUtil.toJson(this).toByteArray()
}
