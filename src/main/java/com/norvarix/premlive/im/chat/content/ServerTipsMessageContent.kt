package com.norvarix.premlive.im.chat.content

import android.os.Parcelable
import androidx.annotation.Keep
import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.imlib.model.MessageContent
import kotlinx.parcelize.Parcelize

/**
 * A tip line sent by the server into the conversation; stored but not counted as unread.
 */
@Parcelize
@MessageTag(value = "chat:tipsContent", flag = MessageTag.ISPERSISTED)
class ServerTipsMessageContent(var tips: ServerTips? = null) : MessageContent() {

    constructor(data: ByteArray?) : this() {
        parseContent(data, ServerTipsMessageContent::class.java)?.let { tips = it.tips }
    }

    override fun encode(): ByteArray = JSONUtil.toJson(this).toByteArray()

    @Keep
    @Parcelize
    data class ServerTips(var content: String?) : Parcelable
}
