/*
 * Makes a click count only when it lands on a non-transparent pixel of the view's image. On each
 * finger release, dispatchTouchEvent gets the bitmap from getBitmap and stretches it to the view's
 * size with scaleBitmap. It then maps the touch onto that bitmap and reads the pixel there. A hit
 * calls the listener set through setOnClickContentListener and consumes the event, while a miss, a
 * null bitmap or any other action falls through to normal dispatch.
 */
package com.norvarix.premlive.base.view.wedgit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class ContentImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var clickListener: View.OnClickListener? = null

    init {
        this.isClickable = true
    }

    /**
     * Returns a new filtered bitmap stretched separately on each axis to exactly newWidth by
     * newHeight, so a 400×400 source for a 200×100 view is scaled by 0.5 and 0.25; a null bitmap
     * gives null.
     */
    private fun scaleBitmap(bm: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        bm?.let {
            val width = bm.width
            val height = bm.height
            val scaleWidth = newWidth.toFloat() / width
            val scaleHeight = newHeight.toFloat() / height
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            val newBm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
            return newBm
        }
        return null
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only the release is tested, and a view with no width or height skips the test and
        // dispatches normally.
        if (event.action == MotionEvent.ACTION_UP && width > 0 && height > 0) {
            // A new scaled bitmap is built on every release so view coordinates map straight onto
            // the background's pixels.
            val bitmap = scaleBitmap(getBitmap(), width, height)
            val point = floatArrayOf(event.x, event.y)
            if (background !is BitmapDrawable && drawable is BitmapDrawable) {
                // The image drawable is drawn through the image matrix inside the padding, so the
                // touch is mapped back onto the drawable's bounds, which the scaled bitmap spans.
                point[0] -= paddingLeft
                point[1] -= paddingTop
                Matrix().also { imageMatrix.invert(it) }.mapPoints(point)
                // Bounds 50 px wide in a 200 px view give a factor of 4, so a drawable x of 10
                // becomes bitmap x 40.
                point[0] *= width.toFloat() / drawable.bounds.width()
                point[1] *= height.toFloat() / drawable.bounds.height()
            }
            if (null != bitmap && !bitmap.isRecycled) {
                // A point on or beyond any edge of the bitmap counts as a miss, including an x or
                // y of exactly zero.
                if (point[0] < bitmap.width && point[1] < bitmap.height && point[0] > 0 && point[1] > 0) {
                    if (bitmap.getPixel(point[0].toInt(), point[1].toInt()) != Color.TRANSPARENT) {
                        clickListener?.onClick(this)
                        return true
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * The background bitmap takes precedence, and the image drawable is used only when the
     * background is not a BitmapDrawable; any other drawable types give null.
     */
    fun getBitmap(): Bitmap? {
        return if (background is BitmapDrawable) {
            (background as BitmapDrawable).bitmap
        } else {
            if (drawable is BitmapDrawable) {
                (drawable as BitmapDrawable).bitmap
            } else {
                null
            }
        }
    }

    fun setOnClickContentListener(listener: View.OnClickListener) {
        this.clickListener = listener
    }
}
