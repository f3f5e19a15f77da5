/*
 * Fills each row of the new-user reward list: a GiveRewardInfo shows its name, its count prefixed
 * with x (num 3 reads x3), and its icon.
 */
package com.norvarix.premlive.ui.login

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.model.gift.GiveRewardInfo
import databinding.AppItemNewUserGiveRewardBinding

internal class NewUserGiveRewardAdapter : BaseQuickAdapter<GiveRewardInfo, BaseDataBindingHolder<ViewDataBinding>>(R.layout.app_item_new_user_give_reward) {

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: GiveRewardInfo) {
        val dataBinding = holder.dataBinding as AppItemNewUserGiveRewardBinding
        dataBinding.nameText.text = item.name
        dataBinding.countText.text = "x${item.num}"
        // rewardUrl is used as a drawable resource id; when it is null nothing is set, so a
        // recycled row keeps its previous icon.
        item.rewardUrl?.let { dataBinding.rewardIcon.setImageResource(it) }
    }
}
