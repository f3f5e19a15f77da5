/*
 * Scroll view that fades only at its bottom edge. The top fade strength is forced to zero, and
 * setEnableFading turns on vertical fading with the given length in pixels.
 */
package com.norvarix.lib.library.component

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Px
import androidx.core.widget.NestedScrollView

open class FadingEdgeBottomNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : NestedScrollView(context, attrs, defStyleAttr) {

    fun setEnableFading(@Px fadingEdgeLength: Int){
        isVerticalFadingEdgeEnabled = true
        setFadingEdgeLength(fadingEdgeLength)
    }

    override fun getTopFadingEdgeStrength(): Float {
        return 0f
    }

    override fun getBottomFadingEdgeStrength(): Float {
        return super.getBottomFadingEdgeStrength()
    }

}
