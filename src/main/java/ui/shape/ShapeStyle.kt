/*
 * Mutable set of colors and shadow geometry for drawing a shape, with shadow radius and both
 * offsets starting at 8 dp in pixels.
 */
package ui.shape

import android.graphics.Color
import com.norvarix.premlive.base.utils.ktx.floatDpToPx

class ShapeStyle {
    var gravity = 0
    var strokeWidth = 0f
    var fillColor = 0
    var shadowColor = 0

    // Falls back to half the shadow radius while no positive value is set
    var cornerRadius = 0f
        get() = if (field > 0) field else shadowRadius / 2

    var shadowDy: Float
    var shadowDx: Float
    var strokeColor = Color.parseColor("#8C18171C")
    var backgroundColor = Color.parseColor("#8C6C6D72")
    var pressedColor = 0
    var shadowRadius: Float
    var checked = false
        private set
    var iconColor = 0

    init {
        // Converted once at construction, so with these defaults an unset cornerRadius reads as 4
        // dp in pixels.
        val defaultShadowSize = 8f.floatDpToPx()
        shadowRadius = defaultShadowSize
        shadowDy = defaultShadowSize
        shadowDx = defaultShadowSize
    }

    /**
     * Leaves shadowDx untouched, so changing the shadow here does not shift it horizontally.
     */
    fun setShadowSize(shadowRadius: Float, shadowDy: Float) {
        this.shadowRadius = shadowRadius
        this.shadowDy = shadowDy
    }

    fun setUniformShadowSize(shadowSize: Float) {
        setShadowSize(shadowSize, shadowSize)
    }

    fun setStrokeAndBackgroundColor(strokeColor: Int, backgroundColor: Int) {
        this.strokeColor = strokeColor
        this.backgroundColor = backgroundColor
    }

    fun updateBackgroundColor(backgroundColor: Int) {
        this.backgroundColor = backgroundColor
    }
}
