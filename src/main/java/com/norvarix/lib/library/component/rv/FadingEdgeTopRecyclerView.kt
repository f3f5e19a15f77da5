/*
 * Fades only the top edge of a vertical list; the bottom edge always reports strength 0, so no
 * fade is drawn there.
 */
package com.norvarix.lib.library.component.rv

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.Px
import androidx.recyclerview.widget.RecyclerView

open class FadingEdgeTopRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    override fun getTopFadingEdgeStrength(): Float {
        return super.getTopFadingEdgeStrength()
    }

    /**
     * Fading stays off until this enables it; the length is in pixels.
     */
    fun setEnableFading(@Px length: Int) {
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength(length)
    }

    override fun getBottomFadingEdgeStrength(): Float {
        return 0f
    }
}
