/*
 * A loading overlay with a spinning image that hides itself after 10 seconds. show applies a
 * background mode and starts or resumes the rotation. It then makes the view visible and posts a
 * timeout task on a main-thread handler. That task notifies the listener and calls onHide. onHide
 * clears the listener, stops the animation, hides the view and removes pending callbacks; it also
 * runs on detach. A listener must therefore be set again before each show.
 */
package com.norvarix.lib.library.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.norvarix.lib.library.R
import com.norvarix.lib.library.view.wheelLib.H5StatusBgMode
import statusview.Hideable

class H5LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Hideable {

    private var timeOutListener: OnTimeOutListener? = null
    /**
     * These lazy lookups only resolve after init has added the inflated layout.
     */
    private val ivLoadingView by lazy { findViewById<ImageView>(R.id.ivLoading) }
    private val tvLoading by lazy { findViewById<TextView>(R.id.tvLoading) }

    init {
        // Inflated without attaching and then added by hand, so the layout root becomes this
        // view's only child.
        LayoutInflater.from(context)
            .inflate(R.layout.view_h5_loading, this, false).apply {
                addView(this)
            }
    }

    /**
     * LIGHT_MODE and any unlisted mode use the light drawable. DARK_MODE and DIALOG_MODE use the
     * dark one. Only DIALOG_MODE shows the text.
     */
    private fun setBgColorMode(mode: H5StatusBgMode) {
        if (mode == H5StatusBgMode.LIGHT_MODE) {
            tvLoading.visibility = GONE
            ivLoadingView.setImageResource(R.drawable.lib_h5_loading_light_mode)
        } else if (mode == H5StatusBgMode.DARK_MODE) {
            tvLoading.visibility = GONE
            ivLoadingView.setImageResource(R.drawable.lib_h5_loading_drak_mode)
        } else if (mode == H5StatusBgMode.DIALOG_MODE) {
            tvLoading.visibility = VISIBLE
            ivLoadingView.setImageResource(R.drawable.lib_h5_loading_drak_mode)
        } else {
            tvLoading.visibility = GONE
            ivLoadingView.setImageResource(R.drawable.lib_h5_loading_light_mode)
        }
    }

    private val timeOutHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    // Created on demand and dropped again in onHide()
    private var timeTaskRunnable: Runnable? = null

    /**
     * Builds a new Runnable after onHide has cleared the old one, and returns the same instance
     * until then.
     */
    private val timeTask: Runnable
        get() {
            if (timeTaskRunnable == null) {
                timeTaskRunnable = Runnable {
                    timeOutListener?.onTimeOut()
                    onHide()
                }
            }
            return timeTaskRunnable!!
        }

    fun setOnTimeOutListener(onTimeOutListener: OnTimeOutListener) {
        timeOutListener = onTimeOutListener
    }

    /**
     * Cancels the pending timeout when the view leaves the window, so the listener is not called
     * afterwards.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onHide()
    }

    override fun show(mode: H5StatusBgMode) {
        setBgColorMode(mode)
        (ivLoadingView.animation as? Animation)?.apply {
            if (this.hasEnded()) {
                start()
            }
        } ?: ivLoadingView.startAnimation(
            AnimationUtils.loadAnimation(
                context,
                R.anim.anim_h5_loading_rotate
            )
        )
        if (visibility == View.GONE) {
            visibility = View.VISIBLE
        }
        // 10000 ms equals 10 seconds; each call to show posts the task again.
        timeOutHandler.postDelayed(timeTask, 10000)
    }

    override fun onHide() {
        // The timeout task calls onTimeOut before onHide, so the listener is still set when it is
        // notified.
        timeOutListener = null
        (ivLoadingView.animation as? Animation)?.run {
            if (this.hasStarted()) {
                this.setAnimationListener(null)
                this@H5LoadingView.clearAnimation()
                this.cancel()
                ivLoadingView.clearAnimation()
            }
        }
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
        }
        try {
            // A null token removes every pending callback and message on this handler, including
            // the timeout.
            timeOutHandler.removeCallbacksAndMessages(null)
            timeTaskRunnable = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called when 10 seconds pass after show without onHide.
     */
    interface OnTimeOutListener {
        fun onTimeOut()
    }
}
