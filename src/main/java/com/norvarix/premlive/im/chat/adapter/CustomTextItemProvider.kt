/*
 * Renders custom text bubbles with an optional quote line and an optional translation line. A full
 * bind sets the text and quote and then calls showTranslate. A partial rebind carrying the
 * "PAY_LOAD_TRANSLATE_TEXT" payload refreshes only the translation line, so a finished translation
 * can appear without rebinding the whole item.
 */
package com.norvarix.premlive.im.chat.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage
import com.norvarix.premlive.im.chat.content.CustomTextContent

class CustomTextItemProvider (direction: RCUiMessage.MessageDirection) : MessageItemBaseProvider(direction) {


    override fun getViewType(): Int = 10

    override val layoutId: Int
        get() = R.layout.im_message_item_custom_text_self

    override fun getReceiveLayoutId(): Int = R.layout.im_message_item_custom_text_other

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        super.convert(helper, item)
        val content = item.rcMessage.content
        val bean = content as? CustomTextContent
        // Content that is not CustomTextContent skips the text and quote, but the translation line
        // below is still evaluated.
        bean?.let {
            val tv_content = helper.getView<TextView>(R.id.tv_content)
            val tvQuote=helper.getView<TextView>(R.id.tvQuote)
            tv_content.text = it.content
            val attachContent = it.getAttachContentByType()
            if(attachContent.isNotEmpty()){
                tvQuote.text=attachContent
                tvQuote.visibility=View.VISIBLE
            }else{
                tvQuote.text=""
                tvQuote.visibility=View.GONE
            }

        }

        showTranslate(helper,item)
    }


    override fun convert(helper: BaseViewHolder, item: RCUiMessage, payloads: List<Any>) {
        super.convert(helper, item, payloads)
        // Payloads other than the translate one are ignored here; the base convert has already
        // received all of them.
        payloads.forEach {
            if(it == "PAY_LOAD_TRANSLATE_TEXT"){
                showTranslate(helper,item)
            }
        }
    }



    private fun showTranslate(helper: BaseViewHolder, item: RCUiMessage) {
        val message = item.rcMessage.content
        // The original text used for comparison; content that is not CustomTextContent falls back
        // to its toString().
        val messageTranslateText: String = if (message is CustomTextContent) {
            message.content
        } else {
            message.toString()
        }
        val tvTranslate: TextView = helper.getView(R.id.tv_translate)
        val isEnableTranslate = getCallBack()?.isEnableTranslate()?:false
        // The translation shows only when the callback enables translation, translatedText is
        // non-empty and it differs from the original; for example "Hola" translated to "Hola"
        // stays hidden. A missing callback counts as disabled.
        if(isEnableTranslate&&item.translatedText.isNotEmpty() && item.translatedText!=messageTranslateText){
            tvTranslate.text=item.translatedText
            tvTranslate.visibility=View.VISIBLE
        }else{
            tvTranslate.visibility=View.GONE
        }
    }


}
