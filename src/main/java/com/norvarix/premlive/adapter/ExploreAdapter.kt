/*
 * Binds explore-feed user cards with a picture and nickname, opens the user's profile on tap and
 * offers a report dialog. A card tap first passes the user id to the optional listener, then
 * navigates, then reports a people-list click. Confirming the report dialog shows a toast and
 * removes that user from the list.
 */
package com.norvarix.premlive.adapter

import androidx.databinding.ViewDataBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.helper.navigateToUserDetail
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ToastUtils
import com.norvarix.premlive.data.model.home.HomeBean
import com.norvarix.premlive.ui.home.HomeMoreDialog
import app.stats.EventTracker
import config.FeatureConfigHolder
import click.singleClick
import app.binding2.ItemHomeExploreBinding as AppItemHomeExploreBinding

class ExploreAdapter : BaseHomeAdapter(R.layout.app_item_home_explore){
    /**
     * Stays null until setListener is called, and the card tap skips it while null.
     */
    private var listener: ((String) -> Unit)? = null

    /**
     * Told the login of each card the user taps.
     */
    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun openProfile(binding: AppItemHomeExploreBinding, item: HomeBean, extra: String? = null){
        // Does nothing when the item has no user id; extra is passed through to the profile
        // screen.
        item.getUserId()?.let { context.navigateToUserDetail(it,UserInfo().apply {
            basicInfo = item.getUserInfo()
        },extra) }
    }
    override fun convert(holder: BaseDataBindingHolder<ViewDataBinding>, item: HomeBean) {
        (holder.dataBinding as AppItemHomeExploreBinding).apply {
            // First photo, or the avatar when the user has no photos
            ImageUtils.loadDefault(avatarImage, item.getUserInfo().photoList.let {
                // An empty string is loaded when there is neither a photo URL nor a head image
                // URL.
                if (it.isNullOrEmpty()) item.commonUserInfo?.headImage?.url ?: "" else  item.getUserInfo().photoList?.get(0)?.image?.url ?: ""
            })
            nameText.text = item.commonUserInfo?.nickname

            iconText.singleClick {
                HomeMoreDialog(context) {
                    ToastUtils.showToastResWithDuration(R.string.app_report_successful)
                    // This runs only from the dialog's callback, right after the success toast.
                    removeUser(item.getNotEmptyUserId())
                }.show()
            }
            root.singleClick {
                // The listener hears the tap before the profile opens and before the click is
                // reported.
                listener?.invoke(item.getNotEmptyUserId())
                openProfile(this, item, null)
                EventTracker.reportPeopleListClick(
                    FeatureConfigHolder.getFeatureConfig().login,
                    item.getNotEmptyUserId(),
                    1
                )
            }
        }
    }
}
