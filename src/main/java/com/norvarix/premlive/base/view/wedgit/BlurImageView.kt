package com.norvarix.premlive.base.view.wedgit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.utils.BlurUtils
import kotlin.math.sqrt

/**
 * Supports two blur implementation paths:
 * - Android 12+ (API 31): GPU-accelerated RenderNode blur
 * - Android 11 and below: Fallback to blur via BlurUtils
 */
open class BlurImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var enableBlur = false

    private var sourceBitmap: Bitmap? = null
    private var blurredBitmap: Bitmap? = null
    private var blurCanvas: Canvas? = null
    private var blurRadius = 25f

    // Android 12+ specific
    private var renderNode: RenderNode? = null
    private var blurEffect: RenderEffect? = null

    // Cache flags
    private var needsBlurUpdate = true
    init {
        // Read custom attributes
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BlurView)
        // The styleable stores an integer, so a radius is always a whole number before it becomes
        // a float.
        blurRadius = ta.getInteger(R.styleable.BlurView_blur_radius, 25).toFloat()
        val blur = ta.getBoolean(R.styleable.BlurView_enable_blur, false)
        ta.recycle()
        // Called after the flag still defaults to false, so enabling here passes the equality
        // guard and marks the blur dirty.
        setEnableBlur(blur)
    }

    private fun isRenderEffectSupported(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }

    override fun onDraw(canvas: Canvas) {
        if (!enableBlur) {
            // Disable blur, call parent class drawing
            super.onDraw(canvas)
            return
        }

        if (isRenderEffectSupported()) {
            // Android 12+: Use RenderNode for GPU blur
            if (renderNode == null) {
                // RenderEffect createBlurEffect requires floating point blur radius parameter
                // Horizontal and vertical blur both use sqrt(radius * radius / 2)
                val blurRadius = blurRadius * blurRadius / 2
                // Each axis gets sqrt(r*r/2), so both together equal r: a radius of 25 gives about
                // 17.68 per axis.
                blurEffect = RenderEffect.createBlurEffect(
                    sqrt(blurRadius.toDouble()).toFloat(),
                    sqrt(blurRadius.toDouble()).toFloat(),
                    Shader.TileMode.CLAMP
                )
                // The node and effect are built once per radius; a radius change clears the node
                // so they are rebuilt.
                renderNode = RenderNode("blur_$context").apply {
                    setRenderEffect(blurEffect)
                }
            }

            val node = renderNode!!
            // The node is sized on every draw so the recording follows the current view bounds.
            node.setPosition(0, 0, width, height)

            // Record current View content
            val recordingCanvas = node.beginRecording()
            // Drawing into the recording canvas, not the real one, is what lets the node's blur
            // apply to the image.
            super.onDraw(recordingCanvas)  // Draw image
            node.endRecording()

            // Draw the Node to the main Canvas (GPU automatically applies blur)
            canvas.drawRenderNode(node)

        } else {
            // Android 11-: Use BlurUtils fallback
            val width = width
            val height = height

            // The bitmaps are created at the current view size; a resize clears them so they are
            // recreated.
            if (sourceBitmap == null) {
                sourceBitmap = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888
                )
                blurredBitmap = Bitmap.createBitmap(
                    width,
                    height,
                    Bitmap.Config.ARGB_8888
                )
                blurCanvas = Canvas(sourceBitmap!!)
            }

            blurCanvas?.let { c ->
                c.save()
                c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                // Save and restore keep any matrix or clip the parent draw applies from leaking
                // into later frames on this reused canvas.
                super.onDraw(c)
                c.restore()
            }

            val bitmap = sourceBitmap ?: return

            // Only blur when necessary
            if (needsBlurUpdate) {
                BlurUtils.blurWithDownscale(
                    context = context,
                    blurInputBitmap = bitmap,
                    blurOutBitmap = blurredBitmap!!,
                    radius = blurRadius,
                    1
                )
                // The flag is set back to true, so the blur runs again on every frame.
                needsBlurUpdate = true
            }

            canvas.save()
            canvas.drawBitmap(blurredBitmap!!, 0f, 0f, null)
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        needsBlurUpdate = true
        sourceBitmap = null
    }

    /**
     * Set blur radius.
     */
    fun setBlurRadius(radius: Int) {
        this.blurRadius = radius.toFloat()
        needsBlurUpdate = true
        renderNode = null

        postInvalidateOnAnimation()  // Request redraw
    }

    fun setEnableBlur(enable: Boolean) {
        if (this.enableBlur == enable) return
        this.enableBlur = enable
        if (enable) {
            needsBlurUpdate = true
        } else {
            // Clean up resources
            sourceBitmap = null
            blurredBitmap = null
            blurCanvas = null
        }
        postInvalidateOnAnimation()
    }
}
