/*
 * Binds rows of a fan ranking list. A tap on a row's bottom view opens a chat with that user.
 * Places 1 to 3 show a medal drawable, and any other rank shows its number as text. Each row also
 * loads the avatar and nickname and sets a status dot. The payload overload lets a caller refresh
 * only the status dot by notifying the item with "PAY_LOAD_STATUS". That path reuses bindStatus,
 * which a full bind also calls.
 */
package com.norvarix.premlive.im.patron

import android.app.Activity
import android.view.View
import androidx.databinding.ViewDataBinding
import click.singleClick
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.im.R
import app.binding4.ImItemMiraRexRankListBinding
import logging.LogUtils
import chat.ChatNavigator

/**
 * Item rows come from MiraRexModel; every row uses view type 0, and load-more paging is handled by
 * LoadMoreModule.
 */
class MiraRexRankAdapter(val activity: Activity) :
    BaseMultiItemQuickAdapter<MiraRexModel, BaseDataBindingHolder<ViewDataBinding>>(null),
    LoadMoreModule {

    init {
        // Registers the one layout for view type 0. A row of any other type would have no layout.
        addItemType(0, R.layout.im_item_top_fans_rank_list)
    }

    /**
     * Full bind. If the holder's binding is not ImItemMiraRexRankListBinding, the safe cast yields
     * null and nothing is bound.
     */
    override fun convert(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        item: MiraRexModel
    ) {
        (holder.dataBinding as? ImItemMiraRexRankListBinding)?.let { binding ->
            binding.bottomView.singleClick {
                try {
                    // A null login is passed as an empty string. Any exception from the navigator
                    // is logged, so it does not crash the click handler.
                    ChatNavigator.openChat(activity, item.login ?: "", 7)
                } catch (e: Throwable) {
                    LogUtils.logThrowable("singleClick", e, false)
                }
            }

            // Each visibility is set on every bind because holders are recycled. Without this, a
            // reused row could keep an earlier rank's medal or text.
            if (holder.itemViewType == 0) {
                when (item.sort) {
                    1 -> {
                        binding.statusImage.visibility = View.VISIBLE
                        binding.nameText.visibility = View.GONE
                        binding.statusImage.setBackgroundResource(R.drawable.im_icon_top_fans_place_1)
                    }

                    2 -> {
                        binding.statusImage.visibility = View.VISIBLE
                        binding.nameText.visibility = View.GONE
                        binding.statusImage.setBackgroundResource(R.drawable.im_icon_top_fans_place_2)
                    }

                    3 -> {
                        binding.statusImage.visibility = View.VISIBLE
                        binding.nameText.visibility = View.GONE
                        binding.statusImage.setBackgroundResource(R.drawable.im_icon_top_fans_place_3)
                    }

                    else -> {
                        binding.statusImage.visibility = View.GONE
                        binding.nameText.visibility = View.VISIBLE
                        // For example, sort 4 hides the medal and shows "4". Zero or a negative
                        // sort would also show as text.
                        binding.nameText.text = item.sort.toString()
                    }
                }
            }

            ImageUtils.loadImage(binding.avatarImage, item.headImage?.url)
            bindStatus(binding, item)
            binding.descText.text = item.nickname
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ViewDataBinding>,
        item: MiraRexModel,
        payloads: List<Any>
    ) {
        // Each "PAY_LOAD_STATUS" payload rebinds only the status dot. Any other payload value is
        // ignored here.
        super.convert(holder, item, payloads)
        for (payload in payloads) {
            when (payload) {
                "PAY_LOAD_STATUS" -> {
                    bindStatus(holder.dataBinding as ImItemMiraRexRankListBinding, item)
                }
            }
        }
    }

    private fun bindStatus(binding: ImItemMiraRexRankListBinding, item: MiraRexModel) {
        // The background is changed only for the three known statuses. Any other value, including
        // null, hides the dot and leaves its old background.
        binding.dividerView.visibility = when (item.userStatus) {
            "OFF_LINE" -> {
                binding.dividerView.setBackgroundResource(R.drawable.base_shape_offline_icon)
                View.VISIBLE
            }

            "ON_LINE" -> {
                binding.dividerView.setBackgroundResource(R.drawable.base_shape_online_icon)
                View.VISIBLE
            }

            "BUSY" -> {
                binding.dividerView.setBackgroundResource(R.drawable.base_shape_busy_icon)
                View.VISIBLE
            }

            else -> View.GONE
        }
    }

    companion object {
    }
}
