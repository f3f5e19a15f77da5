/*
 * Floating match widget that inflates a data-bound layout and loads the user's image and a random
 * avatar. It starts the MatchFloatAnimator image swap and an icon scale animation, and hands
 * touches to a FloatingViewDragger. The last snapped position and side live in the companion
 * object, so every instance reappears where the previous drag left it. Showing and hiding are
 * posted and branch on FloatViewManager state. Clicking, hiding and detaching all clear
 * FloatViewManager's keep-floating flag.
 */
package com.norvarix.premlive.base.view.floatview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Checkable
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import click.lastClickTime
import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.helper.AppCacheDataHelper
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ktx.dp
import app.binding3.MatchStateBinding
import ui.drag.DragListener
import ui.drag.FloatingViewDragger
import logging.LogUtils
import app.stats.EventTracker

/**
 * 随机匹配悬浮窗;
 * 包含移动图片和背景，初始化显示的数据，以及隐藏匹配图片的逻辑;
 */
class MatchFloatLayout(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val gestureHelper = FloatingViewDragger(this)
    private val positionHelper = MatchFloatAnimator()

    private val binding: MatchStateBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(
                context
            ), R.layout.base_layout_match_state, this, false
        )
        this.addView(binding.root)
        // Starts GONE; showAtSavedPosition or showAfterLayout makes it visible.
        this.visibility = View.GONE

        // Clicks on the call button are debounced to one per 800 ms.
        binding.callButton.setOnClickListener(
            SingleClickListener(
                binding.callButton,
                800L,
                this
            )
        )
        // The user's own image goes into photo and a random avatar into photoBorder, each with the
        // same default drawable.
        val url = UserController.instance.getUserInfo().imageUrl
        ImageUtils.loadPlaceholder(binding.photo, url, R.drawable.base_random_match_default)
        ImageUtils.loadPlaceholder(
            binding.photoBorder,
            AppCacheDataHelper.instance.randomAvatarUrl(),
            R.drawable.base_random_match_default
        )
        positionHelper.animateImageSwap(
            binding.badge,
            binding.photoBorder,
            binding.photoMask
        )
        // Clearing first keeps a second scale animation from starting on top of an old one.
        binding.icon.clearAnimation()
        binding.icon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.base_scale_animation))
        // A neutral background is shown while dragging. On snap, the side and coordinates are
        // saved in the companion object and the side-specific background is chosen.
        gestureHelper.setListener(object : DragListener {

            override fun onDragStart() {
                binding.rootLayout.setBackgroundResource(R.drawable.base_shape_primary700_50dp)
            }

            override fun onDragMove() {}

            override fun onSnapped(rightSide: Boolean, savedX: Float, savedY: Float) {
                setRightSide(rightSide)
                setSavedX(savedX)
                setSavedY(savedY)
                if (rightSide) {
                    binding.rootLayout.setBackgroundResource(R.drawable.base_shape_random_match_right)
                } else {
                    binding.rootLayout.setBackgroundResource(R.drawable.base_shape_random_match_left)
                }
            }
        })
    }

    /**
     * 通过 post 延后隐藏悬浮窗；
     */
    fun hideDelayed() {
        // View.post queues the slide-out until the view is attached, so it also works on a layout
        // that was only just added.
        post { attachAndHide(this) }
    }

    fun isLayoutVisible() = visibility == VISIBLE

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        clearShownFlag()
    }

    /**
     * The dragger's return value decides whether the event is consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureHelper.onTouchEvent(event)
    }

    /**
     * 移除组件；
     */
    fun onMatchClick() {
        // The click is reported with the login state, an empty string and 3.
        FloatViewManager.hide(releaseTimeout = true)
        EventTracker.reportVideoListClick(
            UserController.instance.getLogin(),
            "",
            3
        )
        clearShownFlag()
    }

    /**
     * When FloatViewManager reports shown, the view is made INVISIBLE so it can be placed without
     * flashing before slideIn. The saved x, y and side background are applied now, and the posted
     * showAfterLayout runs once the view is attached.
     */
    fun showAtSavedPosition() {
        if (FloatViewManager.isShown) {
            visibility = INVISIBLE
        }
        this.x = savedX; this.y = savedY
        if (rightSide) {
            binding.rootLayout.setBackgroundResource(R.drawable.base_shape_random_match_right)
        } else {
            binding.rootLayout.setBackgroundResource(R.drawable.base_shape_random_match_left)
        }

        post { showAfterLayout(this) }
    }

    fun hideFloat() {
        // isShown also checks ancestors, so GONE is set only when the view is actually on screen.
        if (this.isShown) {
            visibility = GONE
        }
        binding.icon.clearAnimation()
        positionHelper.cancelAnimations()
        clearShownFlag()
    }

    private fun clearShownFlag() {
        FloatViewManager.setKeepFloating(false)
    }

    companion object {
        /**
         * Shared by all instances; the default spot is x 0, 140 dp down, on the right side.
         */
        private var savedX: Float = 0f
        private var savedY: Float = 140.dp.toFloat()
        private var rightSide = true

        private fun attachAndHide(layout: MatchFloatLayout) {
            layout.positionHelper.slideOut(layout)
            layout.clearShownFlag()
        }

        /**
         * The shown branch sets FloatViewManager state 2 and slides in; otherwise the view simply
         * becomes visible. The image swap restarts only when no animatorSet exists, and the icon
         * animation only when none is attached, so repeated shows do not stack animations.
         */
        private fun showAfterLayout(layout: MatchFloatLayout) {
            if (FloatViewManager.isShown) {
                FloatViewManager.setState(2)
                layout.positionHelper.slideIn(layout)
            } else {
                layout.visibility = VISIBLE
            }
            if (layout.positionHelper.animatorSet == null) {
                layout.positionHelper.animateImageSwap(
                    layout.binding.badge,
                    layout.binding.photoBorder,
                    layout.binding.photoMask
                )
            }

            if (layout.binding.icon.animation == null) {
                layout.binding.icon.startAnimation(
                    AnimationUtils.loadAnimation(
                        layout.context,
                        R.anim.base_scale_animation
                    )
                )
            }
        }

        fun setRightSide(value: Boolean) {
            rightSide = value
        }

        fun setSavedY(value: Float) {
            savedY = value
        }

        fun setSavedX(value: Float) {
            savedX = value
        }

        fun getRightSide(): Boolean {
            return rightSide
        }
    }

    /**
     * Accepts a click only if more than interval ms have passed since the last accepted one,
     * stored per view through lastClickTime. With interval 800 and an accepted click at 1000, a
     * click at 1500 is dropped and one at 1900 is accepted. Checkable targets skip the check.
     */
    class SingleClickListener(
        private val target: View,
        private val interval: Long,
        private val layout: MatchFloatLayout
    ) : View.OnClickListener {

        override fun onClick(v: View) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - target.lastClickTime > interval || target is Checkable) {
                //每次都给缓存赋值
                target.lastClickTime = currentTime
                // Any exception inside, including from the cast, is logged under "singleClick"
                // instead of being thrown.
                runCatching {
                    val view = target as IconTextView
                    layout.onMatchClick()
                }.onFailure { LogUtils.logThrowable("singleClick", it, false) }
            }
        }
    }
}
