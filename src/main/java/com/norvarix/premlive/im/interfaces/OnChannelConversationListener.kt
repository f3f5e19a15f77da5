package com.norvarix.premlive.im.interfaces

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import io.rong.imlib.model.MessageDigestInfo

/**
 * Callbacks from the channel conversation list; only isEnableTranslate, onCallItemClick and
 * onShowInChat have defaults, so implementers must supply the rest.
 */
interface OnChannelConversationListener {

    /**
     * 消息自动翻译
     */
    fun isEnableTranslate(): Boolean = false

    /**
     * 查看谁发的消息
     * argument：uniqueId
     */
    fun showUserInfoDialog(uniqueId: String?)

    /**
     * 重新发送消息
     */
    fun reSendMessage(item: RCUiMessage)

    /**
     * @PARAM position 菜单选中的数据position
     */
    fun onCallItemClick(position: Int) {}

    /**
     * 点击
     * position
     */
    fun onShowInChat(position: Int) {}

    /**
     * 点击语音播发
     */
    fun onAudioClick(item: RCUiMessage, view: BaseViewHolder, position: Int, dataPosition: Int)

    /**
     * 点击头像
     */
    fun onPortraitClick(rcUiMessage: RCUiMessage, helper: BaseViewHolder, position: Int)

    fun onPlayVideo(helper: BaseViewHolder, data: RCUiMessage)

    fun hideKeyboard()

    fun isKeyboardShow(): Boolean

    fun onMentionMessageRead(messageDigestInfo: MessageDigestInfo)

    /**
     * 关注、拉黑、举报等操作的回调，type 见 [ListenerType]
     */
    fun messageTypeListener(rCUiMessage: RCUiMessage, type: ListenerType)

    /**
     * Each constant carries a fixed Int in type, so callers can compare against that number rather
     * than the ordinal.
     */
    enum class ListenerType(val type: Int) {
        TYPE_FOLLOW(1), TYPE_BLOCK(2), TYPE_REPORT(3), TYPE_MATES(4);

        companion object
    }

}
