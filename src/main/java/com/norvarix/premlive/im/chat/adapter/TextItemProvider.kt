/*
 * Renders plain text chat messages in the message list. The body comes from the message content,
 * and a translation line is added below it. `layoutId` and `getReceiveLayoutId` supply the two row
 * layouts. `showTranslate` runs on every full bind. It runs again when a partial update carries
 * the translate payload, so a finished translation can appear without rebinding the whole row.
 */
package com.norvarix.premlive.im.chat.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage

import io.rong.message.TextMessage

/**
 * 文本消息类型
 */
class TextItemProvider(direction: RCUiMessage.MessageDirection) : MessageItemBaseProvider(direction) {

    override val layoutId: Int get() {
        return R.layout.im_message_item_text_self
    }

    override fun getReceiveLayoutId(): Int {
        return R.layout.im_message_item_text_other
    }

    override fun getViewType(): Int {
        return 1
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        super.convert(helper, item)
        val textView = helper.getView<TextView>(R.id.tv_content)
        val content = item.rcMessage.content
        // Content that is not a `TextMessage` is shown through its `toString()` form, not left
        // blank.
        textView.text = if (content is TextMessage) content.content else content.toString()
        showTranslate(helper, item)
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        // Only the "PAY_LOAD_TRANSLATE_TEXT" payload is acted on here. Any other payload leaves
        // the row as the base class handled it.
        for (payload in payloads) when (payload) {
            "PAY_LOAD_TRANSLATE_TEXT" -> showTranslate(helper, item)
        }
    }

    private fun showTranslate(holder: BaseViewHolder, message: RCUiMessage) {
        val content = message.rcMessage.content
        val text = if (content is TextMessage) content.content else content.toString()
        val translateView = holder.getView<TextView>(R.id.tv_translate)
        val callBack = getCallBack()
        // The translation stays hidden when there is no callback, translation is disabled, the
        // translated text is empty, or it equals the original. For example, "Hello" translated as
        // "Hello" stays hidden. The else branch also resets visibility, so a reused holder never
        // keeps an old translation.
        if (null != callBack && callBack.isEnableTranslate() && message.translatedText.isNotEmpty() && message.translatedText != text) {
            translateView.text = message.translatedText
            translateView.visibility = View.VISIBLE
        } else {
            translateView.visibility = View.GONE
        }
    }
}
