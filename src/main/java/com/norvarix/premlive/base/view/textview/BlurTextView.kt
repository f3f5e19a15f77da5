/*
 * Draws the text view's content blurred when blur is enabled, using one of two paths chosen by API
 * level. From API 31, the view gets a RenderEffect blur and onDraw draws normally. Below API 31,
 * onDraw renders the text into an enlarged offscreen bitmap, blurs it into a second bitmap through
 * BlurUtils, and draws the result shifted so the blur spreads past the view's bounds. Text, size,
 * radius and enable changes set blurDirty, so the costly blur runs only on the first draw after a
 * change, while the source bitmap is redrawn on every draw.
 */
package com.norvarix.premlive.base.view.textview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.utils.BlurUtils
import kotlin.math.sqrt

class BlurTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var blurEnabled = false
    /**
     * This value is only a default; init replaces it with blur_radius, which itself defaults to
     * 25.
     */
    private var blurRadius = 18f
    private var sourceBitmap: Bitmap? = null
    private var blurredBitmap: Bitmap? = null
    private var blurCanvas: Canvas? = null
    /**
     * Starts true so the first draw on the bitmap path always blurs.
     */
    private var blurDirty = true

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.BlurView)
        blurRadius = a.getInteger(R.styleable.BlurView_blur_radius, 25).toFloat()
        val enableBlur = a.getBoolean(R.styleable.BlurView_enable_blur, false)
        a.recycle()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Marks the blur stale whenever the text changes.
                blurDirty = true
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        // Because blurEnabled starts false, passing false returns early and changes nothing.
        setEnableBlur(enableBlur)
    }

    private fun supportsRenderEffect(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The bitmap path draws the blurred image half the padding beyond each edge, so the parent
        // must let this child draw outside its bounds.
        if (!supportsRenderEffect()) {
            (parent as? ViewGroup)?.clipChildren = false
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (text.isNullOrEmpty()) {
            super.onDraw(canvas)
            return
        }
        if (!blurEnabled) {
            super.onDraw(canvas)
            return
        }
        // Extra room around the text so the blur is not clipped at the edges
        val blurPadding = (blurRadius * 4 + 0.5).toInt()
        if (supportsRenderEffect()) {
            super.onDraw(canvas)
            return
        }

        // Bitmaps are reused until blur is turned off, and rebuilt when the needed size changes.
        if (sourceBitmap == null || sourceBitmap!!.width != width + blurPadding || sourceBitmap!!.height != height + blurPadding) {
            sourceBitmap = Bitmap.createBitmap(width + blurPadding, height + blurPadding, Bitmap.Config.ARGB_8888)
            blurredBitmap = Bitmap.createBitmap(width + blurPadding, height + blurPadding, Bitmap.Config.ARGB_8888)
            blurCanvas = Canvas(sourceBitmap!!)
        }

        blurCanvas?.let {
            sourceBitmap?.eraseColor(Color.TRANSPARENT)
            it.save()
            it.translate(blurPadding / 2f, blurPadding / 2f)
            super.onDraw(it)
            it.restore()
        }

        sourceBitmap?.let {
            if (blurDirty) {
                // When the blur is not dirty, the blurred bitmap from an earlier draw is reused.
                BlurUtils.blurWithDownscale(context, it, blurredBitmap!!, blurRadius, 1)
                blurDirty = false
            }
            canvas.save()
            // Undoes the half-padding margin, so the text inside the blurred bitmap lines up with
            // where the view normally draws it.
            canvas.translate(-blurPadding / 2f, -blurPadding / 2f)
            canvas.drawBitmap(blurredBitmap!!, 0f, 0f, null)
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        blurDirty = true
    }

    fun setBlurRadius(radius: Int) {
        blurRadius = radius.toFloat()
        // Below API 31 this forces a new blur on next draw; on API 31+ an active RenderEffect
        // is rebuilt with the new radius.
        blurDirty = true
        if (blurEnabled && supportsRenderEffect()) {
            // Converts the radius to a Gaussian sigma by dividing it by the square root of two;
            // radius 25 gives about 17.68.
            val sigma = sqrt(blurRadius * blurRadius / 2)
            setRenderEffect(RenderEffect.createBlurEffect(sigma, sigma, Shader.TileMode.DECAL))
        }
        postInvalidateOnAnimation()
    }

    fun setEnableBlur(enable: Boolean) {
        if (blurEnabled == enable) return
        this.blurEnabled = enable
        if (supportsRenderEffect()) {
            if (enable) {
                val sigma = sqrt(blurRadius * blurRadius / 2).toFloat()
                setRenderEffect(
                    RenderEffect.createBlurEffect(
                        sigma,
                        sigma,
                        Shader.TileMode.DECAL
                    )
                )
            } else {
                setRenderEffect(null)
            }
        } else {
            if (blurEnabled) {
                blurDirty = true
            } else {
                // Dropping the bitmaps makes the next enabled draw allocate new ones at the
                // current size.
                sourceBitmap = null
                blurredBitmap = null
                blurCanvas = null
            }
            postInvalidateOnAnimation()
        }
    }
}
