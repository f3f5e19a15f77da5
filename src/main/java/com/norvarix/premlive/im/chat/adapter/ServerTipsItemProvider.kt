/*
 * Row for server tip messages, using the same tips layout for both directions, the full-width tips
 * style and no time label. It shows the tip text after the base binding.
 */
package com.norvarix.premlive.im.chat.adapter

import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.content.ServerTipsMessageContent

/**
 * 服务端返回的提示消息
 **/
class ServerTipsItemProvider(
    direction: RCUiMessage.MessageDirection
) : MessageItemBaseProvider(direction) {
    override val layoutId: Int
        get() = R.layout.im_message_item_tips

    override fun getReceiveLayoutId(): Int {
        return R.layout.im_message_item_tips
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        super.convert(helper, item)
        val tvText = helper.getView<TextView>(R.id.tv_text)
        // Shows an empty string when the content is not a ServerTipsMessageContent, or when its
        // tips or their content is null.
        tvText.text = (item.rcMessage.content as? ServerTipsMessageContent)?.tips?.content ?: ""
    }

    override fun getViewType(): Int {
        return 1004
    }

    override fun useTipsUI(): Boolean {
        return true
    }

    override fun notShowTime(): Boolean {
        return true
    }

}
