/*
 * Appends closed outlines to a caller's Path: either a squircle, traced clockwise from the top
 * edge as four straight sides joined by cubic corners, or a plain oval.
 */
package squircle

import android.graphics.Path
import android.graphics.RectF

/**
 * Adds squircle (rounded square with continuous corners) and circle outlines to a path.
 */
object SquirclePathProvider {
    // Distance of the corner's bezier handles from the corner, as a share of the radius; a circle
    // arc would use 0.45, a smaller value pulls the curve toward the corner.
    private const val HANDLE = 0.1f

    fun addSquircle(path: Path, rect: RectF, radius: Float) {
        // The clamp keeps opposite corners from overlapping, e.g. a 100x60 rect with radius 50
        // uses 30. A negative radius gives 0, which draws a plain rectangle.
        val r = radius.coerceIn(0f, minOf(rect.width(), rect.height()) / 2)
        // With r at 30, h is 3, so each corner curve's control points sit 3 px from the corner
        // along the two edges.
        val h = r * HANDLE
        path.moveTo(rect.left + r, rect.top)
        path.lineTo(rect.right - r, rect.top)
        path.cubicTo(rect.right - h, rect.top, rect.right, rect.top + h, rect.right, rect.top + r)
        path.lineTo(rect.right, rect.bottom - r)
        path.cubicTo(rect.right, rect.bottom - h, rect.right - h, rect.bottom, rect.right - r, rect.bottom)
        path.lineTo(rect.left + r, rect.bottom)
        path.cubicTo(rect.left + h, rect.bottom, rect.left, rect.bottom - h, rect.left, rect.bottom - r)
        path.lineTo(rect.left, rect.top + r)
        path.cubicTo(rect.left, rect.top + h, rect.left + h, rect.top, rect.left + r, rect.top)
        path.close()
    }

    fun addCircle(path: Path, rect: RectF) {
        path.addOval(rect, Path.Direction.CW)
    }
}
