/*
 * Fixes geometry at two coordinates per vertex and scans its vertices into a bounding rectangle.
 */
package gl.geometry

import android.graphics.RectF

abstract class RectGeometry : BaseGeometry() {

    private val coordsPerVertex = 2

    final override fun coordsPerVertex() = coordsPerVertex

    fun computeBounds(rect: RectF) {
        var left = Float.MAX_VALUE
        // Top takes the largest y and bottom the smallest, so they start at opposite extremes.
        var top = -Float.MAX_VALUE
        var right = -Float.MAX_VALUE
        var bottom = Float.MAX_VALUE

        // Even positions hold x values, odd positions hold y values.
        var c = 0
        while (getVertexBuffer().hasRemaining()) {
            val vl = getVertexBuffer().get()
            if (c % 2 == 0) {
                left = minOf(left, vl)
                right = maxOf(right, vl)
            } else {
                top = maxOf(top, vl)
                bottom = minOf(bottom, vl)
            }
            c++
        }
        // Rewinding leaves the buffer ready for drawing; the scan itself starts at whatever
        // position the buffer already has.
        getVertexBuffer().rewind()

        rect.set(left, top, right, bottom)
    }

}
