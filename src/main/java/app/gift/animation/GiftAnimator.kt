/*
 * Queues gift animation events and plays them one at a time on the chat page's image view. enqueue
 * adds an event and starts playback only when no set has started; after that, each set's listener
 * hides the view when the set ends or is cancelled and polls the next event, so the queue drains
 * in order. playAnimation builds one AnimatorSet per event: a rise from the bottom of the screen,
 * a short downward settle, a 100 ms pause, and then an exit. For senders the exit also slides
 * left, shrinks and fades; for others it only rises and fades.
 */
package app.gift.animation

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.norvarix.premlive.base.utils.DisplayUtils
import com.norvarix.premlive.base.utils.ktx.floatDpToPx as dpToPx
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt
import com.norvarix.premlive.im.R
import databinding.ChatPageBinding
import java.util.LinkedList
import java.util.Queue

/**
 * 礼物动画管理
 *
 */
class GiftAnimator(val binding: ChatPageBinding) {

    /** 入场动画时长  */
    private val enterDuration = 500L

    /** 停留时长  */
    private val moveDuration = 200L

    /** 退场动画时长  */
    private val fadeDuration = 500L

    /** 水平移动起点  */
    private val startTranslationX = ((DisplayUtils.getScreenWidth() - DisplayUtils.getDimension(R.dimen.im_chat_animation_size)) / 2).toFloat()

    /** 垂直移动起点  */
    private val startTranslationY = DisplayUtils.getScreenHeight().toFloat()

    /** 动画是否暂停  */
    private var paused = false

    /** 礼物动画队列  */
    private val eventQueue: Queue<GiftAnimationEvent> = LinkedList()

    /** 礼物动画组合  */
    private var animatorSet: AnimatorSet? = null

    /** 礼物动画监听器  */
    private val animationListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
        // Undoes the previous exit, which leaves scale and alpha at 0 and may move X, so every
        // event starts from the same look; translationY is set by the first step, which starts at
        // once from its own start value.
        override fun onAnimationStart(animator: Animator) {
            binding.imageView.translationX = startTranslationX
            binding.imageView.scaleX = 1.0f
            binding.imageView.scaleY = 1.0f
            binding.imageView.alpha = 1.0f
            binding.imageView.visibility = View.VISIBLE
        }

        // A cancel is handled like an end: the view is hidden and the queue moves on.
        override fun onAnimationCancel(animator: Animator) {
            binding.imageView.visibility = View.GONE
            playNext()
        }

        override fun onAnimationEnd(animator: Animator) {
            binding.imageView.visibility = View.GONE
            playNext()
        }

        override fun onAnimationRepeat(animator: Animator) {}
    }

    /**
     * With the pivot at the top-left corner, the sender exit shrinks the image toward that corner
     * instead of its centre.
     */
    init {
        binding.imageView.pivotX = 0f
        binding.imageView.pivotY = 0f
    }

    /**
     * 播放动画
     */
    private fun playAnimation(event: GiftAnimationEvent) {
        // 停止之前的动画
        if (animatorSet != null) {
            // Stops any set still running before the view is reused for a new one.
            animatorSet!!.cancel()
        }
        binding.imageView.clearAnimation()

        // 入场移动
        val translationY = startTranslationY - 240.dpToPxInt() - DisplayUtils.getDimension(R.dimen.im_chat_animation_size)
        val translationIn = ObjectAnimator.ofFloat(binding.imageView, "translationY", startTranslationY, translationY)
        translationIn.interpolator = AccelerateDecelerateInterpolator()
        translationIn.duration = enterDuration

        // 停留移动
        val translation = 80.dpToPxInt() + translationY
        val translationStay = ObjectAnimator.ofFloat(binding.imageView, "translationY", translationY, translation)
        translationStay.interpolator = DecelerateInterpolator()
        translationStay.duration = moveDuration

        // 停留停顿时刻
        val staySplit = ValueAnimator.ofFloat(0f, 1f)
        // Has no target and only spends 100 ms; it also gives all exit animators one common
        // predecessor, so they start together.
        staySplit.duration = 100L

        // 退场动画
        if (event.isSender) {
            // Sender exit: five animators of fadeDuration each move X from the centre to 52dp and
            // Y to 0, and take scale and alpha to 0.
            val translationX = ObjectAnimator.ofFloat(binding.imageView, "translationX", startTranslationX, 52f.dpToPx())
            translationX.interpolator = AccelerateInterpolator()
            translationX.duration = fadeDuration
            val translationOut = ObjectAnimator.ofFloat(binding.imageView, "translationY", translation, 0f)
            translationOut.interpolator = AccelerateInterpolator()
            translationOut.duration = fadeDuration
            val scaleXOut = ObjectAnimator.ofFloat(binding.imageView, "scaleX", 1.0f, 0.0f)
            scaleXOut.interpolator = AccelerateInterpolator()
            scaleXOut.duration = fadeDuration
            val scaleYOut = ObjectAnimator.ofFloat(binding.imageView, "scaleY", 1.0f, 0.0f)
            scaleYOut.interpolator = AccelerateInterpolator()
            scaleYOut.duration = fadeDuration
            val alphaOut = ObjectAnimator.ofFloat(binding.imageView, "alpha", 1.0f, 0.0f)
            alphaOut.interpolator = AccelerateInterpolator()
            alphaOut.duration = fadeDuration
            val animatorSet = AnimatorSet()
            // Each play(a).before(b) adds an ordering, giving in, then stay, then the pause; every
            // later play(staySplit).before(x) puts one more exit animator after the pause.
            animatorSet.play(translationIn).before(translationStay)
            animatorSet.play(translationStay).before(staySplit)
            animatorSet.play(staySplit).before(translationX)
            animatorSet.play(staySplit).before(translationOut)
            animatorSet.play(staySplit).before(scaleXOut)
            animatorSet.play(staySplit).before(scaleYOut)
            animatorSet.play(staySplit).before(alphaOut)
            animatorSet.addListener(animationListener)
            // Kept so that the next playAnimation can cancel it and enqueue can check isStarted.
            this.animatorSet = animatorSet
            animatorSet.start()
        } else {
            // The non-sender exit keeps X at the centre and the scale at 1, and only rises to Y 0
            // while fading at a linear rate.
            val translationOut = ObjectAnimator.ofFloat(binding.imageView, "translationY", translation, 0f)
            translationOut.interpolator = AccelerateInterpolator()
            translationOut.duration = fadeDuration
            val alphaOut = ObjectAnimator.ofFloat(binding.imageView, "alpha", 1.0f, 0.0f)
            alphaOut.interpolator = LinearInterpolator()
            alphaOut.duration = fadeDuration
            val animatorSet = AnimatorSet()
            animatorSet.play(translationIn).before(translationStay)
            animatorSet.play(translationStay).before(staySplit)
            animatorSet.play(staySplit).before(translationOut)
            animatorSet.play(staySplit).before(alphaOut)
            animatorSet.addListener(animationListener)
            this.animatorSet = animatorSet
            animatorSet.start()
        }
    }

    /**
     * 播放下一个动画
     */
    private fun playNext() {
        // While paused is set, events stay queued and nothing plays.
        if (paused) {
            return
        }
        // poll returns null when the queue is empty, so the chain stops with the view hidden until
        // enqueue starts it again.
        val event = eventQueue.poll()
        if (event != null) {
            playAnimation(event)
        }
    }

    /**
     * 添加动画事件
     */
    fun enqueue(event: GiftAnimationEvent) {
        // Events are kept in first-in, first-out order.
        eventQueue.offer(event)
        // Starts playback only when idle; a set that is already playing takes the next from the
        // queue when it ends.
        if (animatorSet?.isStarted != true) {
            playNext()
        }
    }
}
