/*
 * Builds a profile card for the other user in the conversation as a tip-style row. The row is
 * always in the receive direction and has no timestamp. `convert` fills avatar, name, age, gender
 * icon, country, signature and the official-auth badge from `otherUserInfo`. The country name and
 * flag may be replaced once the region lookup answers. The `tvViewProfile` view is registered as a
 * clickable child when each holder is created.
 */
package com.norvarix.premlive.im.chat.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.base.data.model.user.RegionCode
import com.norvarix.premlive.base.helper.AssetsHelper
import com.norvarix.premlive.base.utils.IconStateHelper
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.chat.bean.RCUiMessage

/**
 * 查看TA的个人信息提示item
 */
class ViewProfileItemProvider : MessageItemBaseProvider(RCUiMessage.MessageDirection.Receive) {

    /**
     * Both layout getters return the same profile layout, so the direction passed to the base
     * class does not change the row's look.
     */
    override val layoutId: Int get() {
        return R.layout.im_message_item_user_profile
    }

    override fun getReceiveLayoutId(): Int {
        return R.layout.im_message_item_user_profile
    }

    override fun getViewType(): Int {
        return 8
    }

    override fun notShowTime(): Boolean {
        return true
    }

    override fun useTipsUI(): Boolean {
        return true
    }

    /**
     * Registering `tvViewProfile` here lets taps on it reach the child-click handling for this row
     * type.
     */
    override fun onViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onViewHolderCreated(viewHolder, viewType)
        // 添加要点击的view
        addChildClickViewIds(R.id.tvViewProfile)
    }

    override fun convert(helper: BaseViewHolder, item: RCUiMessage) {
        super.convert(helper, item)
        val userInfo = item.otherUserInfo
        // When `otherUserInfo` is null, nothing is bound, and a reused holder keeps whatever the
        // previous bind set.
        if (userInfo != null) {
            val imgAvatar = helper.getView<ImageView>(R.id.imgAvatar)
            ImageUtils.loadDefault(imgAvatar, userInfo.imageUrl)

            val tvName = helper.getView<TextView>(R.id.tvName)
            tvName.text = userInfo.nickname

            val tvAndAge = helper.getView<TextView>(R.id.tvAndAge)
            tvAndAge.text = userInfo.realAge

            val imgGender = helper.getView<IconTextView>(R.id.imgGender)
            IconStateHelper.applyIconState(imgGender, userInfo.isMan)
            val imgCountry = helper.getView<ImageView>(R.id.imgCountry)
            val tvCountry = helper.getView<TextView>(R.id.tvCountry)
            // The stored country name is shown first. The lookup result replaces it and loads the
            // flag only when a region is returned with a non-null `imgFileUrl`. Otherwise the
            // stored name and the current flag image stay.
            tvCountry.text = userInfo.countryName
            AssetsHelper.instance.fetchRegionCode(userInfo.countryCode) {
                val region: RegionCode? = it
                if (region != null) {
                    region.imgFileUrl?.let {
                        tvCountry.text = region.name
                        ImageUtils.loadImage(imgCountry, it)
                    }
                }
            }

            val tvDesc = helper.getView<TextView>(R.id.tvDesc)
            // Visibility is set in both branches, so an empty signature hides the line even on a
            // holder that showed one before.
            if (userInfo.signature.isEmpty()) {
                tvDesc.visibility = View.GONE
            } else {
                tvDesc.text = userInfo.signature
                tvDesc.visibility = View.VISIBLE
            }
            //是否显示会话用户类型
            helper.setVisible(R.id.userType, userInfo.isOfficialAuth)
        }
    }
}
