/*
 * Plays an SVGA animation once and reports its end through onCallback. The player's finish event
 * and a parse error both go to notifyFinished, which calls onCallback unless callbackSuppressed is
 * set.
 */
package com.norvarix.premlive.base.view.wedgit

import android.content.Context
import android.util.AttributeSet
import callback.CardCallback
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * SVGA 自定义视图
 * 扩展 SVGAImageView 以支持播放结束回调通知
 */
class CustomSVGAView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SVGAImageView(context, attrs, defStyleAttr) {

    var onCallback: CardCallback? = null

    // 不允许触发结束回调
    private var callbackSuppressed: Boolean = false

    private var svgaCallback: SVGACallback? = object : SVGACallback {
        override fun onStep(frame: Int, percentage: Double) {

        }

        override fun onPause() {

        }

        override fun onFinished() {
            notifyFinished()
        }

        override fun onRepeat() {

        }

    }

    /**
     * When this is handed to an SVGAParser, a parsed video becomes this view's drawable and starts
     * playing, while a failed parse still reaches onCallback through notifyFinished.
     */
    private var parserCallback: SVGAParser.ParseCompletion? = object : SVGAParser.ParseCompletion {
        override fun onComplete(videoItem: SVGAVideoEntity) {
            val drawable = SVGADrawable(videoItem)
            this@CustomSVGAView.setImageDrawable(drawable)
            this@CustomSVGAView.startAnimation()
        }

        override fun onError() {
            notifyFinished()
        }
    }

    /**
     * Registering svgaCallback here routes the player's onFinished to notifyFinished, and a loops
     * value of 1 makes the animation play a single time.
     */
    init {
        this.callback = svgaCallback
        this.isEnabled = false  // 禁用触摸事件
        this.loops = 1
    }

    fun notifyFinished() {
        if(callbackSuppressed) return
        onCallback?.onCallback()
    }

}
