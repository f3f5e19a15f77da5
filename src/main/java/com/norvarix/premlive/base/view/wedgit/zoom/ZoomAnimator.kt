/*
 * Animates a float toward a target over a duration derived from the ratio of start to end values.
 * startAnimation records the values, the interpolator and the start time. The caller then calls
 * update once per frame and reads currentZoomValue until update returns false. The two positions
 * are only stored and handed back through their getters.
 */
package com.norvarix.premlive.base.view.wedgit.zoom

import android.view.animation.AnimationUtils
import android.view.animation.Interpolator

/**
 * <pre>
 *     Desc  : 按插值器在一段时长内将数值从起始值过渡到目标值
 * </pre>
 */
class ZoomAnimator {
    private var interpolator: Interpolator? = null
    private var currentValue = 0f
    private var startPosition = 0
    private var endPosition = 0
    private var endValue = 0f
    private var startTime: Long = 0
    private var duration = 0
    private var finished = true

    val currentZoomValue get() = currentValue

    fun startAnimation(startValue: Float, endValue: Float, startPosition: Int, endPosition: Int, interpolator: Interpolator?) {
        startTime = AnimationUtils.currentAnimationTimeMillis()
        this.interpolator = interpolator
        currentValue = startValue
        this.endValue = endValue
        this.startPosition = startPosition
        this.endPosition = endPosition
        // The larger value is divided by the smaller, so zooming in and out by the same factor
        // takes the same time: 1 to 2 and 2 to 1 both give 2.
        var divisor = if (endValue > startValue) {
            endValue / startValue
        } else {
            startValue / endValue
        }
        divisor = if (divisor > MAX_DIVISOR) MAX_DIVISOR else divisor
        // Duration in ms is 220 plus the square root of 3600 times the ratio. A ratio of 2 gives
        // 220 + 84.85, or 304; the cap of 4 limits it to 340.
        duration = (BASE_TIME + Math.sqrt((MAX_DURATION * divisor).toDouble())).toInt()
        finished = false
    }

    fun update(): Boolean {
        if (finished) return false
        val elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime
        return if (elapsed < duration) {
            val interval = interpolator!!.getInterpolation(elapsed.toFloat() / duration)
            // Each step moves by the interpolated fraction of the distance still left, not of the
            // whole span, so the approach compounds from frame to frame.
            currentValue += interval * (endValue - currentValue)
            true
        } else {
            // Once the time is up the value snaps exactly to the target and true is returned one
            // last time; after that, update returns false.
            currentValue = endValue
            finished = true
            true
        }
    }

    fun getStartPosition(): Int {
        return startPosition
    }

    fun getEndPosition(): Int {
        return endPosition
    }

    companion object {
        private const val BASE_TIME = 220
        private const val MAX_DIVISOR = 4.0f

        private const val MAX_DURATION = MAX_DIVISOR * 900
    }
}
