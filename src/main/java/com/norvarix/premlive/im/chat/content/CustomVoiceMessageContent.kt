package com.norvarix.premlive.im.chat.content

import com.norvarix.premlive.base.utils.JSONUtil
import io.rong.imlib.MessageTag
import io.rong.message.MediaMessageContent
import kotlinx.parcelize.Parcelize

/**
 * Voice sent by the server side: the audio is mediaUrl; a duration of 0 means unknown (the list
 * reads it from the media). [isShowPopUp] says whether it may pop up in the app.
 */
@Parcelize
@MessageTag(value = "chat:customVoice", flag = MessageTag.ISCOUNTED)
class CustomVoiceMessageContent(
    var duration: Int = 0,
    var isShowPopUp: Boolean = false
) : MediaMessageContent() {

    constructor(data: ByteArray?) : this() {
        parseContent(data, CustomVoiceMessageContent::class.java)?.let {
            duration = it.duration
            isShowPopUp = it.isShowPopUp
        }
    }

    override fun encode(): ByteArray = JSONUtil.toJson(this).toByteArray()
}
