/*
 * Fades only the start edge of a horizontal list: the left edge in left-to-right layouts and the
 * right edge in right-to-left ones.
 */
package com.norvarix.lib.library.component.rv

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

open class FadingEdgeStartRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun getLeftFadingEdgeStrength(): Float {
        // Direction 1 is right-to-left, where the left side is the end and never fades.
        return if (layoutDirection == 1) 0f else super.getLeftFadingEdgeStrength()
    }

    override fun getRightFadingEdgeStrength(): Float {
        return if (layoutDirection == 1) super.getRightFadingEdgeStrength() else 0f
    }

    /**
     * Fading stays off until this is called; the length is in pixels.
     */
    fun setEnableFading(@Px length: Int) {
        isHorizontalFadingEdgeEnabled = true
        setFadingEdgeLength(length)
    }
}
