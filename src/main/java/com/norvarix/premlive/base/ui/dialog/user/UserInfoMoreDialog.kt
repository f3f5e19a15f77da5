/*
 * Bottom sheet of actions on one user (follow, block, report, give a rose, cancel). Each choice is
 * passed to a MoreOptListener and the sheet then closes. Labels and visibility are set in init
 * from the user's relation flags, showGift and the base config, and this also forces the lazy
 * binding to be created. An optional lifecycle owner ties the sheet's lifetime to that owner's
 * destruction.
 */
package com.norvarix.premlive.base.ui.dialog.user

import android.app.Activity
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.data.model.user.UserInfo
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.BottomDialog
import com.norvarix.premlive.base.utils.StringUtils
import app.binding3.UserInfoMoreBinding
import click.singleClick

class UserInfoMoreDialog(
    act: Activity, val userInfo: UserInfo, private val showGift: Boolean,
    val moreOptListener: MoreOptListener, lifecycleOwner: LifecycleOwner?
) : BottomDialog(act) {
    private val activity: Activity = act
    /**
     * The binding is lazy, but setupViews reads it during init, so it exists once construction
     * ends and hideFollowViews can use it at any time after that.
     */
    private val binding by lazy<UserInfoMoreBinding> {
        this.setContentBinding(R.layout.base_dialog_user_info_more_layout) as UserInfoMoreBinding
    }

    init {
        setDimAmount(0.6f)
        // Dismissing when the owner is destroyed keeps the sheet from outliving the screen that
        // opened it. With a null owner, no observer is registered.
        lifecycleOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                dismiss()
            }
        })
        setupViews()
    }

    private fun setupViews() {
        binding.followButton.singleClick {
            // This sends the negation of the current flag: if the user is already followed
            // (edFollowFlag true), the call is follow(false), and if not, follow(true). The block
            // button below works the same way with edBlackFlag.
            moreOptListener.follow(!userInfo.getRelation().edFollowFlag, userInfo)
            dismiss()
        }

        binding.blockButton.singleClick {
            moreOptListener.block(!userInfo.getRelation().edBlackFlag, userInfo)
            dismiss()
        }

        binding.reportButton.singleClick {
            moreOptListener.report(userInfo)
            dismiss()
        }

        binding.cancelButton.singleClick {
            dismiss()
        }

        // The rose row shows only when showGift is true and the base config is not in
        // user-acquisition mode. The divider reads the row's visibility, so it must be set after
        // this line.
        binding.givingRoseLayout.visibility =
            if (UserController.instance.getBaseConfig().isUserAcquisition() || !showGift) View.GONE else View.VISIBLE
        binding.roseLine.visibility = if (binding.givingRoseLayout.isVisible) View.VISIBLE else View.GONE
        binding.givingRoseLayout.singleClick {
            moreOptListener.givingRose(userInfo)
            dismiss()
        }
        // If edFollowFlag and byFollowFlag are both true, the label is the mutual-follow text. If
        // only edFollowFlag is true, the label is unfollow. If edFollowFlag is false, the label is
        // follow, whatever byFollowFlag is.
        binding.followButton.text =
            StringUtils.getString(
                if (userInfo.getRelation()
                        .edFollowFlag && userInfo.getRelation().byFollowFlag
                ) R.string.base_follow_each_other else if (userInfo.getRelation().edFollowFlag || (userInfo.getRelation().edFollowFlag && userInfo.getRelation().byFollowFlag)) R.string.base_unfollow else R.string.base_follow
            )

        binding.blockButton.text =
            StringUtils.getString(if (userInfo.getRelation().edBlackFlag) R.string.base_unblock else R.string.base_block)

    }

    override fun dismiss() {
        super.dismiss()
    }

    interface MoreOptListener {
        fun follow(follow: Boolean, userInfo: UserInfo)
        fun block(block: Boolean, userInfo: UserInfo)
        fun report(userInfo: UserInfo)
        fun givingRose(userInfo: UserInfo)
    }

    /**
     * The follow button and its divider are hidden together, so no stray divider line is left.
     */
    fun hideFollowViews() {
        binding.followButton.visibility = View.GONE
        binding.followLine.visibility = View.GONE
    }
}
