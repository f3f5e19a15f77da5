/*
 * Draws text in the lib_prem_live font over an optional squircle background. Colour and radius
 * come from attributes at construction. onDraw builds the squircle path into the reusable bounds
 * rectangle, caches it, and fills it before the text is drawn.
 */
package com.norvarix.lib.library.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.norvarix.lib.library.R

import squircle.SquirclePathProvider

open class IconTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Setting a new colour redraws the view; 0 means no background is drawn.
     */
    var squircleColor = 0
        set(value) {
            field = value
            invalidate()
        }
    private var squircleRadius: Float = 0f
    private val bounds = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Null until the first draw with a non-zero colour.
     */
    private var squirclePath: Path? = null

    init {
        typeface = ResourcesCompat.getFont(context, R.font.lib_prem_live)
        val provider = context.obtainStyledAttributes(attrs, R.styleable.IconTextView)
        squircleColor =
            provider.getColor(R.styleable.IconTextView_it_squircle_background_color, 0)
        // Read as whole pixels, then widened to float for the path.
        squircleRadius =
            provider.getDimensionPixelSize(R.styleable.IconTextView_it_squircle_radius, 0)
                .toFloat()
        provider.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        if (squircleColor != 0) {
            // The background path is built once, from the size at first draw
            if (squirclePath == null) {
                squirclePath = Path().apply {
                    SquirclePathProvider.addSquircle(this, bounds.apply {
                        set(0f, 0f, width.toFloat(), height.toFloat())
                    }, squircleRadius)
                }
            }
            paint.color = squircleColor
            squirclePath?.let { canvas.drawPath(it, paint) }
        }
        // Called last so the text sits on top of the background.
        super.onDraw(canvas)
    }
}
