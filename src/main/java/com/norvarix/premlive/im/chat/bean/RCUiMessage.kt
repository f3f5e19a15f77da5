/*
 * Wraps a RongIM Message with the state a chat list row needs: a resolved message type, a display
 * side, tip and reward texts, a translation and voice playback state. The init block derives the
 * type, voice path and packed view key once, so later changes to rcMessage do not update them. The
 * SeekableMessage overrides let the player store a seek position and a refresh flag.
 */
package com.norvarix.premlive.im.chat.bean

import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.chat.content.ChatVoiceMessageContent
import com.norvarix.premlive.im.chat.content.CustomImageContent
import com.norvarix.premlive.im.chat.content.CustomTextContent
import com.norvarix.premlive.im.helper.ChatMessageHelper
import com.norvarix.premlive.im.utils.VoiceCountdownHelper
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import playback.SeekableMessage
import java.io.Serializable

data class RCUiMessage(var rcMessage: Message) :
    Serializable, SeekableMessage {
    companion object {
        const val TIPS_TYPE_CALL_NOW = "call_now"
        const val TIPS_TYPE_CHAT_PAY_DETAIL = "chat_pay_detail"
    }

    enum class MessageDirection(private val value: Int) {
        None(-1),
        Send(0),
        Receive(1);

        companion object

        fun value(): Int {
            return value
        }
    }

    /**
     * Placeholder only, because init replaces it with the type resolved from objectName and
     * content.
     */
    var type = 1222
    /**
     * Any direction other than SEND maps to Receive, so None is never chosen here.
     */
    var direction: MessageDirection =
        if (this.rcMessage.messageDirection == Message.MessageDirection.SEND)
            MessageDirection.Send
        else
            MessageDirection.Receive
    var nickname: String? = null
    var progress = 0
    var isPlaying = false
    var otherUserInfo: UserInfo? = null
    var isShowTime = false

    var audioAnimationHelper: VoiceCountdownHelper? = null

    var uiNeedRefreshWhenAudioStop = true
    /**
     * Playback position, read through seekToTime and written by updateSeekToTime.
     */
    var seekToPlay = 0

    var tips = ""
    var tipType = ""

    var rewardTips = ""
    var rewardTipsType = RewardTipsType.NONE.value

    var translatedText = ""

    var localPath : String? = ""

    override val messageId: Int get() = rcMessage.messageId

    // Direction value in the bits from 24 upward, message type in the bits below
    var directionOrType = 0
    init {
        type = ChatMessageHelper.getMessageType(rcMessage.objectName, rcMessage.content)
        localPath = (rcMessage.content as? ChatVoiceMessageContent)?.localUri.toString()
        // Custom text or image content flagged isShowRight is keyed as Send whatever its real
        // direction. Example: Receive (1) with type 5 gives (1 shl 24) or 5 = 16777221. Type must
        // stay below 2^24, or it spills into the direction bits.
        directionOrType = (
                if ((rcMessage.content is CustomTextContent &&(rcMessage.content as CustomTextContent).isShowRight)
                            || (rcMessage.content is CustomImageContent && (rcMessage.content as CustomImageContent).isShowRight))
                    MessageDirection.Send.value()
                else direction.value()
                ) shl 24  or type
    }
    override val seekToTime get() = seekToPlay
    /**
     * True when the sender id equals the logged-in user's id from UserController.
     */
    fun messageSendByMe(): Boolean {
        return rcMessage.senderUserId == UserController.getLogin()
    }

    fun messageSendByTarget(): Boolean {
        return rcMessage.senderUserId == rcMessage.targetId
    }

    override fun needUpdateUiWhenStop() = uiNeedRefreshWhenAudioStop

    override fun setNeedUpdateUIWhenStop(state: Boolean) {
        uiNeedRefreshWhenAudioStop = state
    }

    override fun updateSeekToTime(position: Int) {
        seekToPlay = position
    }
}
