/*
 * Shows blocked users as rows of user_item_blocked_list, binding each BasicUserInfo into the row's
 * data-binding layout. It supports paged load-more, and taps on each row's clickMore view go to
 * the adapter's child click listener.
 */
package com.norvarix.premlive.user.ui.setting.blocked

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.base.data.model.user.BasicUserInfo
import com.norvarix.premlive.user.R
import databinding.UserItemBlockedListBinding

class BlockedListAdapter :
    BaseQuickAdapter<BasicUserInfo, BaseDataBindingHolder<ViewDataBinding>>(R.layout.user_item_blocked_list),
    LoadMoreModule {

    init {
        addChildClickViewIds(R.id.clickMore)
    }

    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: BasicUserInfo) {
        // Only UserItemBlockedListBinding rows get their user set; any other binding is left as it
        // is, with no error.
        when (val binding = holder.dataBinding) {
            is UserItemBlockedListBinding -> {
                binding.userInfo = item
            }
        }
    }
}
