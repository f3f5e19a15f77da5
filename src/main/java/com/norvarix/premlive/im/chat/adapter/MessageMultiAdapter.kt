/*
 * Builds the chat message list by mapping each message to a layout provider. getItemType reads the
 * precomputed directionOrType value of the message at a position, and the library picks the
 * provider registered under that value to create and bind its row. The init block registers a send
 * and a receive provider for each message kind, so every kind has separate outgoing and incoming
 * layouts. The view-profile item is the exception, with a single provider built without a
 * direction.
 */
package com.norvarix.premlive.im.chat.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.belnofen.im.chat.adapter.OfficialImgTxtItemProvider
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.interfaces.OnChannelConversationListener

// 聊天消息列表多布局适配器
class MessageMultiAdapter(private val targetId:String,val listener:OnChannelConversationListener?): BaseProviderMultiAdapter<RCUiMessage>() {

    /**
     * This value must equal the item type of a provider added in init, because the library looks
     * providers up by this key alone.
     */
    override fun getItemType(data: List<RCUiMessage>, position: Int): Int =
        data[position].directionOrType

    init {
        // The direction handed to each provider decides whether it inflates the send layout or the
        // receive layout for its kind.
        val send = RCUiMessage.MessageDirection.Send
        val receive = RCUiMessage.MessageDirection.Receive

        // 文本消息
        addItemProvider(TextItemProvider(send))
        addItemProvider(TextItemProvider(receive))
        // 自定义文本消息
        addItemProvider(CustomTextItemProvider(send))
        addItemProvider(CustomTextItemProvider(receive))
        // 图片消息
        addItemProvider(ImageItemProvider(send))
        addItemProvider(ImageItemProvider(receive))
        // 自定义图片消息
        addItemProvider(CustomImageItemProvider(send))
        addItemProvider(CustomImageItemProvider(receive))
        // 语音消息
        addItemProvider(VoiceItemProvider(send))
        addItemProvider(VoiceItemProvider(receive))
        // 温馨提示
        addItemProvider(TipsItemProvider(send))
        addItemProvider(TipsItemProvider(receive))
        // 服务端提示
        addItemProvider(ServerTipsItemProvider(send))
        addItemProvider(ServerTipsItemProvider(receive))
        // 音视频通话
        addItemProvider(CallItemProvider(send))
        addItemProvider(CallItemProvider(receive))
        // 赠送礼物
        addItemProvider(GiveGiftItemProvider(send))
        addItemProvider(GiveGiftItemProvider(receive))
        // 查看头像
        addItemProvider(ViewProfileItemProvider())

        addItemProvider(NotSupportItemProvider(send))
        addItemProvider(NotSupportItemProvider(receive))

        addItemProvider(GuildInviteItemProvider(send))
        addItemProvider(GuildInviteItemProvider(receive))

        // 系统通知
        addItemProvider(SystemCustomItemProvider(receive))
        // For these kinds the receive provider is added before the send one; each provider is
        // looked up by its own type key, so the order of adding does not change which one is
        // chosen.
        addItemProvider(SystemCustomItemProvider(send))

        // 官方图文消息
        addItemProvider(OfficialImgTxtItemProvider(receive))
        addItemProvider(OfficialImgTxtItemProvider(send))


        addItemProvider(VideoChatTextItemProvider(send))
        addItemProvider(VideoChatTextItemProvider(receive))
    }
}
