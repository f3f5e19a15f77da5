/*
 * Highlights a view during an animation: it shows a fixed pale yellow background while the
 * animation runs, then sets the supplied drawable when it ends. Repeats leave the background
 * unchanged.
 */
package com.norvarix.premlive.im.chat.fragment

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.Animation

class HighlightAnimationListener(
    private val view: View,
    private val drawable: Drawable
) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation) {
        view.setBackgroundColor(Color.parseColor("#FFFBE6"))
    }

    override fun onAnimationEnd(animation: Animation) {
        view.background = drawable
    }

    override fun onAnimationRepeat(animation: Animation) {
        // No-op
    }
}
