package com.norvarix.premlive.im.chat.content

import android.net.Uri
import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.message.MediaMessageContent
import kotlinx.parcelize.Parcelize

/**
 * Voice recorded on the chat page: the recording is [localUri] until the upload sets mediaUrl;
 * the length in seconds travels in the JSON body.
 */
@Parcelize
@MessageTag(value = "chat:voice", flag = MessageTag.ISCOUNTED)
class ChatVoiceMessageContent(var duration: Int = 0) : MediaMessageContent() {

    val localUri: Uri? get() = localPath

    constructor(data: ByteArray?) : this() {
        parseContent(data, ChatVoiceMessageContent::class.java)?.let { duration = it.duration }
    }

    override fun encode(): ByteArray = JSONUtil.toJson(this).toByteArray()

    companion object {
        @JvmStatic
        fun obtain(localUri: Uri) = ChatVoiceMessageContent().apply { localPath = localUri }
    }
}
