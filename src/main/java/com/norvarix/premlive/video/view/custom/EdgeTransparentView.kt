/*
 * Fades out the top edge of each child. Every child is drawn into its own offscreen layer. A
 * rectangle edgeSize pixels tall is then painted over it using a white-to-transparent gradient
 * with DST_OUT, which erases child pixels in proportion to the paint's alpha. The paint and edge
 * size are set up at construction, and the shader and width are set in onSizeChanged. Until the
 * first layout, the fade rectangle therefore has zero width.
 */
package com.norvarix.premlive.video.view.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.norvarix.premlive.base.utils.ktx.intDpToPx
import com.norvarix.premlive.video.R

class EdgeTransparentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    
    private lateinit var paint: Paint
    private val gradientColors = intArrayOf(Color.WHITE, Color.TRANSPARENT)
    private val gradientPositions = floatArrayOf(0f, 1f)
    /**
     * Fade height in pixels, taken from the edgeSize attribute and defaulting to 20dp.
     */
    private var edgeSize = 0f
    private var viewWidth = 0
    
    /**
     * Vertical gradient from y=0 (opaque) to y=edgeSize (transparent), and CLAMP keeps it
     * transparent below. For example, with edgeSize 60px, a row at y=30 gets about half alpha, so
     * the child keeps about half its opacity there.
     */
    private fun updateShader(){
        paint.shader = LinearGradient(
            0f, 0f, 0f, edgeSize,
            gradientColors, gradientPositions, Shader.TileMode.CLAMP
        )
    }
    
    init {
        initAttributes(context, attrs)
    }
    
    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        // DST_OUT keeps the destination only where the source is transparent. This is what erases
        // the child under the opaque top of the gradient.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        
        context.obtainStyledAttributes(attrs, R.styleable.EdgeTransparentView).apply {
            try {
                edgeSize = getDimension(
                    R.styleable.EdgeTransparentView_edgeSize, 20.intDpToPx().toFloat()
                )
            } finally {
                recycle()
            }
        }
    }
    
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        // The separate layer confines the erasing to this child's pixels. Without it, DST_OUT
        // would also punch through whatever lies behind the view.
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        val drawChild = super.drawChild(canvas, child, drawingTime)
        
        // Fades out the top edge of the child using the DST_OUT gradient
        canvas.drawRect(0f, 0f, viewWidth.toFloat(), edgeSize, paint)
        
        // Restoring composites the faded layer back onto the parent canvas.
        canvas.restoreToCount(count)
        
        return drawChild
    }
    
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the shader and caches the width used for the fade rectangle's right edge.
        updateShader()
        viewWidth = width
    }
}
