/*
 * TextureView that scales its content with a matrix built from the video size passed to
 * updateTransform and the view's size at call time, keeping the center, top-left or bottom-right
 * fixed according to scaleType.
 */
package com.norvarix.lib.library.view

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView

class ScaleTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TextureView(context, attrs, defStyle) {

    private var videoWidth = 0
    private var videoHeight = 0

    enum class ScaleType {
        CENTER_CROP, TOP, BOTTOM
    }

    /**
     * Read inside updateTransform, so a change applies only from the next call.
     */
    var scaleType = ScaleType.CENTER_CROP

    fun updateTransform(videoWidth: Int, videoHeight: Int) {
        this.videoWidth = videoWidth
        this.videoHeight = videoHeight

        val viewWidth = width.toFloat()
        val viewHeight = height.toFloat()

        val scaleX: Float
        val scaleY: Float

        // Example with a 1000x2000 view and a 1000x1000 video: the first three tests fail, and the
        // fourth gives scaleX = (2000/1000)/(1000/1000) = 2 and scaleY = 1.
        if (videoWidth > viewWidth && videoHeight > viewHeight) {
            scaleX = videoWidth / viewWidth
            scaleY = videoHeight / viewHeight
        } else if (videoWidth < viewWidth && videoHeight < viewHeight) {
            scaleX = viewHeight / videoHeight
            scaleY = viewWidth / videoWidth
        } else if (viewWidth > videoWidth) {
            scaleX = 1.0f
            scaleY = (viewWidth / videoWidth) / (viewHeight / videoHeight)
        } else if (viewHeight > videoHeight) {
            scaleX = (viewHeight / videoHeight) / (viewWidth / videoWidth)
            scaleY = 1.0f
        } else {
            scaleX = 1.0f
            scaleY = 1.0f
        }

        var pivotPointX = 0f
        var pivotPointY = 0f

        // The pivot is the point that setScale keeps fixed: the view center, its top-left corner
        // or its bottom-right corner.
        when (scaleType) {
            ScaleType.CENTER_CROP -> {
                pivotPointX = viewWidth / 2
                pivotPointY = viewHeight / 2
            }
            ScaleType.TOP -> {
                pivotPointX = 0f
                pivotPointY = 0f
            }
            ScaleType.BOTTOM -> {
                pivotPointX = viewWidth
                pivotPointY = viewHeight
            }
        }

        val matrix = Matrix()
        matrix.setScale(scaleX, scaleY, pivotPointX, pivotPointY)
        setTransform(matrix)
    }
}
