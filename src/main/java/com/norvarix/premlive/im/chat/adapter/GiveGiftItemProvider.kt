/*
 * Renders gift messages in the tips style, since useTipsUI returns true, and uses one layout for
 * both directions. The only bound text says the user sent a rose when the logged-in user is the
 * sender, and received one otherwise.
 */
package com.norvarix.premlive.im.chat.adapter

import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.StringUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage

class GiveGiftItemProvider (direction: RCUiMessage.MessageDirection) : MessageItemBaseProvider(direction) {

    override fun getViewType(): Int = 6

    override val layoutId: Int
        get() = R.layout.im_message_item_give_gift

    /**
     * Both directions return the same layout, so sent and received gifts differ only in the text
     * chosen in convert.
     */
    override fun getReceiveLayoutId(): Int = R.layout.im_message_item_give_gift

    override fun useTipsUI(): Boolean {
        return true
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        super.convert(helper, item)
        val tvContent = helper.getView<TextView>(R.id.tvContent)
        val text = if (item.rcMessage.senderUserId == UserController.getLogin()) {
            StringUtils.getString(R.string.im_you_send_a_rose)
        } else {
            StringUtils.getString(R.string.im_you_receive_a_rose)
        }
        tvContent.text = text
    }
}
