/*
 * Runs the slide-in, slide-out and repeating image-swap animations for a MatchFloatLayout.
 * translationAnimator holds the current slide: slideIn does nothing while it is set and clears it
 * when the slide ends, and slideOut replaces it and hides the layout when done. animateImageSwap
 * starts itself again after each cycle while FloatViewManager reports an active float.
 * cancelAnimations stops and clears both animators.
 */
package com.norvarix.premlive.base.view.floatview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.helper.AppCacheDataHelper
import com.norvarix.premlive.base.utils.ImageUtils
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt

internal class MatchFloatAnimator {

    /**
     * Non-null while an image-swap cycle runs; it is cleared when a cycle ends with the float
     * inactive, or by cancelAnimations.
     */
    var animatorSet: AnimatorSet? = null
        private set
    private var translationAnimator: ObjectAnimator? = null

    fun cancelAnimations() {
        translationAnimator?.apply {
            // Listeners go first because cancel also fires the end callbacks, which would hide the
            // layout or start another swap.
            removeAllListeners()
            cancel()
        }
        animatorSet?.apply {
            removeAllListeners()
            cancel()
        }
        translationAnimator = null
        animatorSet = null
    }

    fun slideOut(layout: MatchFloatLayout) {
        // Stops the image swap without its listener, so no new cycle starts during the slide.
        animatorSet?.apply {
            removeAllListeners()
            cancel()
        }
        val rightSide = MatchFloatLayout.getRightSide()
        // On the right side this moves from 0 to -width (width 200 gives 0 to -200); otherwise it
        // starts at the current x and moves one width further (x 880 gives 880 to 1080).
        translationAnimator = ObjectAnimator.ofFloat(
            layout,
            "translationX",
            if (rightSide) 0F else layout.x,
            if (rightSide) -layout.width.toFloat() else (layout.x + layout.width)
        )?.apply {
            duration = 400L
            interpolator = AccelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    // translationAnimator is not cleared here, so a later slideIn returns early
                    // until cancelAnimations runs.
                    translationAnimator?.removeAllListeners()
                    layout.hideFloat()
                }

                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    fun animateImageSwap(anchor: View, view: ImageView, view2: ImageView) {
        val avatarUrl = AppCacheDataHelper.randomAvatarUrl()
        // The next avatar loads into view2 first; view2 fades in over 1000 ms and slides from 12dp
        // to the anchor's offset, while view fades out in 500 ms.
        ImageUtils.loadPlaceholder(view2, avatarUrl, R.drawable.base_random_match_default)
        val hideAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.8f, 0.2f, 0F)
        val showAnimator = ObjectAnimator.ofFloat(view2, "alpha", 0F, 0.9f, 1.0f)
        hideAnimator.duration = 500
        showAnimator.duration = 1000
        val translationXAnimator = ObjectAnimator.ofFloat(
            view2,
            "translationX",
            12.dpToPxInt().toFloat(),
            anchor.translationX
        )
        translationXAnimator.duration = 1000

        animatorSet = AnimatorSet().apply {
            interpolator = AccelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animator: Animator) {
                    // The same avatar then goes into view, and both views return to the anchor's
                    // alpha and offset, so each cycle starts from the same pair.
                    ImageUtils.loadPlaceholder(view, avatarUrl, R.drawable.base_random_match_default)
                    view.alpha = anchor.alpha
                    view.translationX = anchor.translationX
                    view2.alpha = anchor.alpha
                    view2.translationX = anchor.translationX
                    // Keep cycling the images while the float view is active
                    if (FloatViewManager.isActive) {
                        animateImageSwap(anchor, view, view2)
                    } else {
                        animatorSet = null
                    }
                }

                override fun onAnimationRepeat(animator: Animator) {}

                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {}
            })
        }
        animatorSet!!.playTogether(hideAnimator, showAnimator, translationXAnimator)
        animatorSet!!.start()
    }

    fun slideIn(layout: MatchFloatLayout) {
        // A slide in progress, or one left behind by slideOut, makes this call do nothing.
        if (translationAnimator != null) {
            return
        }
        val rightSide = MatchFloatLayout.getRightSide()
        // On the right side this moves from -width to 0; otherwise from the screen width to screen
        // width minus layout width (1080 and 200 give 1080 to 880).
        translationAnimator = ObjectAnimator.ofFloat(
            layout,
            "translationX",
            if (rightSide) -layout.width.toFloat() else layout.resources.displayMetrics.widthPixels.toFloat(),
            if (rightSide) 0F else (layout.resources.displayMetrics.widthPixels - layout.width).toFloat()
        )?.apply {
            duration = 400L
            interpolator = AccelerateInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    layout.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Clearing it lets the next slideIn run.
                    translationAnimator = null
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }
}
