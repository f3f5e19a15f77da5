/*
 * A QMUI constraint layout that inflates a fixed child layout into itself, then reads a corner
 * radius and a press colour from XML attributes. The inflated shade view is exposed so callers can
 * read it or recolour it.
 */
package com.norvarix.lib.library.component.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.layout.QMUIConstraintLayout
import com.norvarix.lib.library.R

class PressFeedLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : QMUIConstraintLayout(context, attrs, defStyleAttr) {
    private var radius: Int = 0
    private var pressColor: Int = 0

    /**
     * Looked up lazily, so the search runs only after init has inflated the layout that holds
     * vShade.
     */
    private val shadeView by lazy { findViewById<View>(R.id.vShade) }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_press_feed_layout, this)
        val array = context.obtainStyledAttributes(attrs, R.styleable.PressFeedLayout)
        radius = array.getDimensionPixelSize(R.styleable.PressFeedLayout_bgRadius, 0)
        pressColor = array.getColor(R.styleable.PressFeedLayout_pressColor, ContextCompat.getColor(context, R.color.color_000000_05))
        array.recycle()
        // Applies the XML radius, which defaults to 0 when bgRadius is absent.
        setRadius(radius)
    }

    val shaderView: View get() = shadeView

    /**
     * Stores the colour and paints the shade view with it at once.
     */
    fun setShaderBackgroundColor(color: Int) {
        pressColor = color
        shadeView.setBackgroundColor(color)
    }
}
