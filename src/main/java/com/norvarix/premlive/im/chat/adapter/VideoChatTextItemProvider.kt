/*
 * Renders text messages sent during video chat, using the same self/other text layouts as plain
 * text rows. The body is read from `VideoImTextContent`'s nested text. A translation line below it
 * is refreshed on full binds and on the translate payload.
 */
package com.norvarix.premlive.im.chat.adapter

import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.base.content.VideoImTextContent
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage

import io.rong.message.TextMessage

/**
 * 文本消息类型
 */
class VideoChatTextItemProvider(direction: RCUiMessage.MessageDirection) : MessageItemBaseProvider(direction) {

    override val layoutId: Int get() {
        return R.layout.im_message_item_text_self
    }

    override fun getReceiveLayoutId(): Int {
        return R.layout.im_message_item_text_other
    }

    override fun getViewType(): Int {
        return 12
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        super.convert(helper, item)
        val textView = helper.getView<TextView>(R.id.tv_content)
        val content = item.rcMessage.content
        // A null nested text shows as an empty string. Content of any other type is shown through
        // `toString()`.
        textView.text = if (content is VideoImTextContent) content.text?.content.orEmpty() else content.toString()
        showTranslate(helper, item)
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        // Only the translate payload refreshes the translation line. Other payloads are left to
        // the base class.
        for (payload in payloads) when (payload) {
            "PAY_LOAD_TRANSLATE_TEXT" -> showTranslate(helper, item)
        }
    }

    private fun showTranslate(holder: BaseViewHolder, message: RCUiMessage) {
        val content = message.rcMessage.content
        // The original text used in the comparison comes from a `TextMessage`, or from the
        // content's `toString()` otherwise.
        val text = if (content is TextMessage) content.content else content.toString()
        val translateView = holder.getView<TextView>(R.id.tv_translate)
        val callBack = getCallBack()
        // The translation is shown only with a callback, translation enabled, and a non-empty
        // translation that differs from the original text. Otherwise it is hidden, which also
        // clears any translation left on a recycled holder.
        if (null != callBack && callBack.isEnableTranslate() && message.translatedText.isNotEmpty() && message.translatedText != text) {
            translateView.text = message.translatedText
            translateView.visibility = View.VISIBLE
        } else {
            translateView.visibility = View.GONE
        }
    }
}
