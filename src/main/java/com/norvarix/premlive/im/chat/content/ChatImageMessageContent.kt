package com.norvarix.premlive.im.chat.content

import android.net.Uri
import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.message.MediaMessageContent
import kotlinx.parcelize.Parcelize

/**
 * Image picked on the chat page. The picked file is [localUri] until the upload gives [remoteUri];
 * the picture's size and type travel in the JSON body.
 */
@Parcelize
@MessageTag(value = "chat:image", flag = MessageTag.ISCOUNTED)
class ChatImageMessageContent(
    var width: Int = 0,
    var height: Int = 0,
    var size: Int = 0,
    var fileType: String? = null
) : MediaMessageContent() {

    val localUri: Uri? get() = localPath
    val remoteUri: Uri? get() = mediaUrl

    constructor(data: ByteArray?) : this() {
        parseContent(data, ChatImageMessageContent::class.java)?.let {
            width = it.width
            height = it.height
            size = it.size
            fileType = it.fileType
        }
    }

    override fun encode(): ByteArray = JSONUtil.toJson(this).toByteArray()

    companion object {
        @JvmStatic
        fun obtain(localUri: Uri) = ChatImageMessageContent().apply { localPath = localUri }
    }
}
