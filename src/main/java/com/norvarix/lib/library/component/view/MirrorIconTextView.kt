/*
 * Mirrors the whole IconTextView drawing horizontally in right-to-left layouts.
 */
package com.norvarix.lib.library.component.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class MirrorIconTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : IconTextView(context, attrs, defStyleAttr) {

    override fun onDraw(canvas: Canvas) {
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // With width 100, scaling by -1 and then shifting by 100 moves a point at x 10 to x
            // 90.
            canvas.translate(width.toFloat(), 0f)
            canvas.scale(-1f, 1f)
        }
        super.onDraw(canvas)
    }
}
