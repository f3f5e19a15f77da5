/*
 * Fills a caller-owned Path with a rounded rectangle or a circle-like outline fitted to a RectF.
 * Each method rewinds the given Path first, dropping any earlier contour while reusing its
 * storage. It then builds the shape from quadratic curves, joined by straight edges for the
 * rectangle.
 */
package app.drawing

import android.graphics.Path
import android.graphics.RectF
import kotlin.math.max
import kotlin.math.min

/**
 * Helper tool for creating [Path] shapes.
 */
object PathShapes {

    fun createRoundRect(
        path: Path,
        bounds: RectF,
        radius: Float
    ) {
        val rect = path
        rect.rewind()
        // Radius is clamped to [0, min(width, height)/4] because each corner spans twice the radius. Width 100
        // with radius 40 gives 25, so corners are 50 wide.
        val radiusF = max(0F, min(min(bounds.width(), bounds.height()) / 4, radius))
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        // Starts on the left edge below the top-left corner and runs clockwise. Each quadTo uses
        // the bounding corner as its control point, so the corners are quadratic curves rather
        // than circular arcs.
        rect.moveTo(left, top + radiusF * 2)
        rect.quadTo(left, top, left + radiusF * 2, top)
        rect.lineTo(right - radiusF * 2, top)
        rect.quadTo(right, top, right, top + radiusF * 2)
        rect.lineTo(right, bottom - radiusF * 2)
        rect.quadTo(right, bottom, right - radiusF * 2, bottom)
        rect.lineTo(left + radiusF * 2, bottom)
        rect.quadTo(left, bottom, left, bottom - radiusF * 2)
        // Returns to the start point before close, so the contour ends exactly where it began.
        rect.lineTo(left, top + radiusF * 2)
        rect.close()
    }

    fun createCircle(
        path: Path,
        bounds: RectF
    ) {
        val circle = path
        circle.rewind()
        // The radius comes from width alone. For a 100x100 box, the four curves pass through
        // (left, top+50), (left+50, top), (right, top+50) and (right-50, bottom).
        val radiusF = bounds.width() / 2
        val left = bounds.left
        val top = bounds.top
        val right = bounds.right
        val bottom = bounds.bottom
        circle.moveTo(left, top + radiusF)
        circle.quadTo(left, top, left + radiusF, top)
        circle.quadTo(right, top, right, top + radiusF)
        circle.quadTo(right, bottom, right - radiusF, bottom)
        circle.quadTo(left, bottom, left, bottom - radiusF)
        circle.close()
    }

}
