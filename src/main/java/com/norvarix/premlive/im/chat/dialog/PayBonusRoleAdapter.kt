/*
 * Fills two-text rows from TimeLimitAndReward items, one row per item, through a data-binding view
 * holder from the quick-adapter library.
 */
package com.norvarix.premlive.im.chat.dialog

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.base.data.repository.TimeLimitAndReward
import com.norvarix.premlive.im.R
import app.binding4.TwoTextBindingBase as ImItemChatPayBonusRoleBinding

class PayBonusRoleAdapter : BaseQuickAdapter<TimeLimitAndReward, BaseDataBindingHolder<ImItemChatPayBonusRoleBinding>>(R.layout.im_item_chat_pay_bonus_role) {

    override fun convert(holder: BaseDataBindingHolder<ImItemChatPayBonusRoleBinding>, item: TimeLimitAndReward) {
        // When the holder has no binding, the row is left unfilled. The quote goes into the title
        // and the reward is shown through toString, so its value appears as written.
        holder.dataBinding?.run {
            titleText.text = item.quote
            contentText.text = item.reward.toString()
        }
    }
}
