/*
 * Binds each home-feed user card in a two-column grid, showing avatar, nickname, country flag and
 * online status, and wires up the card's taps. A tap on the call badge first goes through a
 * permission request. Only when that succeeds does it record a recharge source, start a call and
 * report the click. A tap on the card opens the user's profile and always reports a click. Status
 * pushes arrive through bindUserStatus, which writes the new status into the matching item before
 * redrawing, so later rebinds keep it.
 */
package com.norvarix.premlive.adapter

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.helper.navigateToUserDetail
import com.norvarix.premlive.base.interfaces.ListRefreshCallback
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.PackedIntUtils
import com.norvarix.premlive.base.utils.PermissionUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.base.utils.statistical.RechargeStatisticalUtils
import com.norvarix.premlive.data.model.home.HomeBean
import com.norvarix.premlive.video.call.CallHelper
import app.stats.EventTracker
import click.singleClick
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.setVisible
import chat.ChatNavigator
import config.FeatureConfigHolder
import app.binding2.ItemHomeCallBinding as AppItemHomeCallBinding

/**
 * isFollowList is fixed at construction and selects the follow-list layout and source codes on
 * every bind.
 */
class CallAdapter(val isFollowList: Boolean = false) :
    BaseHomeAdapter(R.layout.app_item_home_call) {

    override fun bindUserStatus(holder: BaseDataBindingHolder<*>, item: HomeBean, uid: String?, status: String?) {
        (holder.dataBinding as AppItemHomeCallBinding).apply {
            // Only the card whose user id equals the pushed uid changes, and the status is stored
            // on the item so convert's later call to updateStatus shows the same value.
            if (item.getUserId() == uid) {
                item.getUserInfo().status = status
                updateStatus(this, item)
            }
        }
    }

    private fun updateStatus(binding: AppItemHomeCallBinding, item: HomeBean) {
        // Any status other than these three leaves the text and dot drawable as the view last had
        // them.
        when (item.getUserInfo().status) {
            "ON_LINE" -> {
                binding.animatedText.setText(R.string.base_status_online)
                binding.animatedText.setDrawableStart(R.drawable.base_shape_green600_8dp)
            }
            "BUSY" -> {
                binding.animatedText.setText(R.string.base_status_busy)
                binding.animatedText.setDrawableStart(R.drawable.base_shape_orange500_8dp)
            }
            "OFF_LINE" -> {
                binding.animatedText.setText(R.string.base_status_offline)
                binding.animatedText.setDrawableStart(R.drawable.base_shape_b3b3b3_8dp)
            }
        }
    }

    /**
     * Height is screen width minus a 6dp gap and two 8dp margins, halved, then scaled by 240/176
     * with integer division: at 1080px width and 3x density, (1080-18-48)/2=507, and
     * 507*240/176=691.
     */
    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: HomeBean) {
        (holder.dataBinding as AppItemHomeCallBinding).apply {
            // Two-column grid item with a 176:240 aspect ratio
            root.layoutParams.height = (DisplayUtils.getScreenWidth() - 6.dpToPxInt() - 8.dpToPxInt() * 2)  / 2 * 240 / 176

            // The badge shows only for users not yet followed, and INVISIBLE keeps its space in
            // the layout.
            badgeImage.visibility = if (UserController.isFollowed(item.getNotEmptyUserId()).not()) View.VISIBLE else View.INVISIBLE

            // In the follow list this overrides the line above: badge and chat icon are exclusive,
            // chosen by isChatMate.
            if (isFollowList) {
                badgeImage.setVisible(UserController.isChatMate().not())
                iconImage.setVisible(UserController.isChatMate())
                iconImage.singleClick {
                    ChatNavigator.openChat(BaseApplication.getInstance().topActivity, item.getNotEmptyUserId(), 1)
                }
            }

            // Without commonUserInfo, the image, nickname, flag and status keep whatever the
            // recycled view last showed.
            item.commonUserInfo?.run {
                ImageUtils.loadWithSize(avatarImage, item.getPreviewImage(), R.drawable.base_bg_image_default)
                subtitleText.text = nickname
                bindCountryFlag(coverImage, nameText, item)
                updateStatus(this@apply, item)
            }

            badgeImage.singleClick {
                PermissionUtils.requestWithSettings(context, object : ListRefreshCallback {
                    override fun onListLoaded(allList: List<String>?, success: Boolean) {
                        if (success) {
                            // The source is set before startCall and only after permission
                            // succeeds; the second packed value is 8 for the follow list and 1
                            // otherwise.
                            RechargeStatisticalUtils.setSource(if (isFollowList) RechargeStatisticalUtils.RechargeSource.SOURCE_HOME_FOLLOW_CALL.source else RechargeStatisticalUtils.RechargeSource.SOURCE_MAIN_PAGE_CALL.source)
                            CallHelper.startCall(context, item.getUserId(), PackedIntUtils.pack(1, if(isFollowList) 8 else 1))
                            // This call path reports 1, while the card tap below reports 2.
                            EventTracker.reportVideoListClick(
                                FeatureConfigHolder.getFeatureConfig().login,
                                item.getUserId(),
                                1
                            )
                        }
                    }

                    override fun onListRefreshed(allList: List<String>?, success: Boolean) {

                    }
                })
            }
            root.singleClick {
                // Navigation needs a non-null id, but the click is still reported when the id is
                // null; source 10 travels in the args bundle.
                item.getUserId()?.let {
                    context.navigateToUserDetail(it, UserInfo().apply {
                        basicInfo = item.getUserInfo()
                        setVideoListInto()
                    }, args = Bundle().apply {
                        putInt("source", 10)
                    })
                }
                EventTracker.reportVideoListClick(
                    FeatureConfigHolder.getFeatureConfig().login,
                    item.getUserId(),
                    2
                )
            }

        }
    }

}
