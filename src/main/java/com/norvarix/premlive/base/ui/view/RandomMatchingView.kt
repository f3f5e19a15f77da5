/*
 * A view that shows two SVGA animations from assets while a random match is under way and posts a
 * cancel event on the event bus when its cancel button is tapped. playMatchingAnimations records a
 * start time. If setNewUser(true) was called earlier, the cancel handler reads that start time to
 * report how long the view ran before the cancel. Both animations stop through stopAnimations,
 * which also runs when the view is detached.
 */
package com.norvarix.premlive.base.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.drawing.AssetFileHelper
import click.ClickThrottle
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.helper.SvgaPlayerHelper
import com.norvarix.premlive.base.utils.DisplayUtils
import rxbus.EventBus
import app.data.model.KeyedValue
import logging.LogUtils
import app.stats.EventTracker
import viewbinding.WebViewDialogBinding

class RandomMatchingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * The layout is inflated with this view as parent, so its children become children of this
     * ConstraintLayout.
     */
    private val binding: WebViewDialogBinding =
        WebViewDialogBinding.inflate(LayoutInflater.from(context), this)
    /**
     * This is set only by playMatchingAnimations and stays 0 until then.
     */
    private var startTimeMillis: Long = 0
    private var newUser: Boolean = false

    init {
        setBackgroundColor(DisplayUtils.getColor(R.color.rankDark1000))

        val cancelView: View = binding.cancelButton
        // Taps within 800 ms of the previous one are ignored
        cancelView.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // A Checkable view skips the throttle. The timestamp is updated only when a tap is
            // accepted, so ignored taps do not extend the window. For example, taps at 1000, 1500
            // and 1900 ms give gaps of 500, which is ignored, and 900, which is accepted.
            if (currentTimeMillis - ClickThrottle.getLastClickTime(cancelView) > 800L || cancelView is Checkable) {
                ClickThrottle.setLastClickTime(cancelView, currentTimeMillis)
                try {
                    val endTimeMillis = System.currentTimeMillis()
                    if (newUser) {
                        // The elapsed time is measured from the last playMatchingAnimations call.
                        // If that call comes at 5000 ms and the tap at 8200 ms, the report gets
                        // 3200.
                        EventTracker.reportFreeCardPopup(3, endTimeMillis - startTimeMillis)
                    }
                    // Whatever handles the cancel subscribes to this key, and this view does
                    // nothing else on cancel.
                    EventBus.getDefault().post(KeyedValue<Any>("EVENT_CLICK_CANCEL_RANDOM_MATCH"))
                } catch (ex: Throwable) {
                    // Failures are logged and not rethrown, so a bad report or post cannot crash
                    // the click.
                    LogUtils.logThrowable("singleClick", ex, false)
                }
            }
        }

        val root: View = binding.root

        // Setting a listener makes the root clickable, so taps on empty parts of the overlay are
        // taken here instead of reaching views behind it. The handler only updates the click
        // timestamp.
        root.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - ClickThrottle.getLastClickTime(root) > 800L || root is Checkable) {
                ClickThrottle.setLastClickTime(root, currentTimeMillis)
            }
        }
    }

    /**
     * Both assets are parsed independently, and each finished parse fills its own SVGA view. A
     * parse error is swallowed and leaves that view empty.
     */
    fun playMatchingAnimations() {
        startTimeMillis = System.currentTimeMillis()
        val helper = SvgaPlayerHelper.getInstance()
        helper.playFile(AssetFileHelper.getSvgaPath(BaseApplication.getInstance(),
            "app_random_matching.svga"), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                binding.matchingSvgaView.setVideoItem(videoItem)
            }

            override fun onError() {
            }
        })

        val lightHelper = SvgaPlayerHelper.getInstance()
        lightHelper.playFile(
            AssetFileHelper.getSvgaPath(
                BaseApplication.getInstance(),
                "random_match_light.svga"
            ),
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.lightSvgaView.setVideoItem(videoItem)
                }

                override fun onError() {
                }
            })
    }

    fun stopAnimations() {
        binding.matchingSvgaView.stopAnimation()
        binding.lightSvgaView.stopAnimation()
    }

    /**
     * Stopping on detach keeps the animations from running after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimations()
    }

    fun setNewUser(isNewUser: Boolean) {
        this.newUser = isNewUser
    }

    /**
     * This is the same as playMatchingAnimations, so it also resets the cancel-timing start.
     */
    fun startAnimation() {
        playMatchingAnimations()
    }

    fun reset() {
    }

    fun hideMatchViews() {
        binding.matchingTitle.visibility = View.GONE
        binding.matchingTip.visibility = View.GONE
    }

    fun isNewUser(): Boolean = newUser
}
