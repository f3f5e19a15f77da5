/*
 * Binds each FollowUserInfo row to the follow-list item layout, showing avatar, status icon,
 * nickname and signature. On the following tab the item shows layoutRing and hides the follow
 * button; on the other tab it shows the follow button and sets its state from edFollowFlag. A
 * partial refresh carrying the "UPDATE_FOLLOW_PAYLOAD" string redraws only the follow button, with
 * animation and vibration, instead of rebinding the whole row. LoadMoreModule adds the library's
 * paging footer.
 */
package com.norvarix.premlive.user.ui.follow

import android.view.ViewGroup
import androidx.transition.Scene
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import app.ui.profile.statusIconFor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.norvarix.premlive.base.helper.VibrationHelper
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.user.R
import com.norvarix.premlive.user.ui.follow.model.FollowUserInfo

class FollowUserAdapter(private val isFollowingTab: Boolean, data: MutableList<FollowUserInfo>) :
    BaseQuickAdapter<FollowUserInfo, BaseViewHolder>(R.layout.user_item_user_follow_info, data),
    LoadMoreModule {

    init {
        // Registering both ids makes BaseQuickAdapter forward taps on these views to the host's
        // child click listener.
        addChildClickViewIds(R.id.layoutRing)
        addChildClickViewIds(R.id.layoutFollow)
    }

    // Switches the follow button between its followed and unfollowed scenes.
    private fun setFollowState(layoutFollow: ViewGroup, followed: Boolean, animate: Boolean = false) {
        val scene: Scene
        if (followed) {
            layoutFollow.isSelected = true
            // Vibration happens only on the animated path, so ordinary binding and recycling stay
            // silent.
            if (animate) {
                VibrationHelper.vibrate(100)
            }
            // getSceneForLayout reuses a scene per root and layout; entering it replaces the
            // children of layoutFollow with the inflated scene layout.
            scene = Scene.getSceneForLayout(
                layoutFollow,
                R.layout.user_follow_follow_scene_2,
                layoutFollow.context
            )
        } else {
            layoutFollow.isSelected = false
            scene = Scene.getSceneForLayout(
                layoutFollow,
                R.layout.user_follow_follow_scene_1,
                layoutFollow.context
            )
        }
        if (animate) {
            val set: Transition = TransitionSet().addTransition(ChangeBounds())
                .addTransition(Fade())
            set.duration
            TransitionManager.go(scene, set)
        } else {
            // A null transition swaps the scene at once, so recycled rows never play an animation
            // while binding.
            TransitionManager.go(scene, null)
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: FollowUserInfo,
        payloads: List<Any>
    ) {
        // An empty payload list means a full rebind. With payloads ["X", "UPDATE_FOLLOW_PAYLOAD"],
        // only the follow button is redrawn and the method returns early. Payloads without that
        // string fall through to a full rebind.
        if (payloads.isEmpty()) {
            convert(holder, item)
        } else {
            for (payload: Any in payloads) {
                if (payload == "UPDATE_FOLLOW_PAYLOAD") {
                    setFollowState(holder.getView(R.id.layoutFollow), item.edFollowFlag, true)
                    return
                }
            }
            convert(holder, item)
        }
    }

    override fun convert(holder: BaseViewHolder, item: FollowUserInfo) {
        ImageUtils.loadDefault(holder.getView(R.id.ivAvatar), item.headImage?.url)
        holder.setBackgroundResource(
            R.id.userStatus,
            item.userStatus.statusIconFor()
        )
        holder.setText(R.id.tvNickname, item.nickname)
        holder.setText(R.id.tvSignature, item.signature)
        // On the following tab the follow button is hidden, so its scene is never set there.
        if (isFollowingTab) {
            holder.setVisible(R.id.layoutFollow, false)
            holder.setVisible(R.id.layoutRing, true)
        } else {
            holder.setVisible(R.id.layoutFollow, true)
            holder.setVisible(R.id.layoutRing, false)
            setFollowState(holder.getView(R.id.layoutFollow), item.edFollowFlag)
        }
    }

    companion object {
    }
}
