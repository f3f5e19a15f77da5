/*
 * Fallback row for unsupported messages, using one static layout for both directions under view
 * type 1222. Its empty convert skips the base binding of send status, time and reward tips.
 */
package com.norvarix.premlive.im.chat.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage

class NotSupportItemProvider(direction: RCUiMessage.MessageDirection) :
    MessageItemBaseProvider(direction) {

    override fun getReceiveLayoutId(): Int {
        return R.layout.im_message_item_not_support
    }

    override fun getViewType(): Int {
        return 1222
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
    }

    override val layoutId: Int
        get() = R.layout.im_message_item_not_support

}
