/*
 * Produces a rounded-rect outline for clipping a view. A set radius rounds all four corners.
 * Otherwise one radius, taken from the first non-null corner, is used, and the rect is stretched
 * past the view's edges so that unwanted rounded corners fall outside the view and only the chosen
 * corners show rounded. Matching edge pairs are checked before single corners.
 */
package app.binding

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * @description：只设置某个 or 某两个corner
 * */
class RoundRectOutlineProvider(
    private val radius: Float? = null,
    private val topLeft: Float? = null,
    private val topRight: Float? = null,
    private val bottomLeft: Float? = null,
    private val bottomRight: Float? = null
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val width = view.width
        val height = view.height
        if (radius != null) {
            outline.setRoundRect(0, 0, width, height, radius)
            return
        }
        // This shadows the null radius field. If all four corners are null, no branch below
        // matches and the outline is left unchanged.
        val radius = topLeft ?: topRight ?: bottomLeft ?: bottomRight ?: 0f
        when {
            // On a 100x50 view with topLeft = topRight = 16, the rect is (0, 0, 100, 66), so the
            // bottom corners lie below the view.
            topRadiiMatch -> outline.setRoundRect(0, 0, width, height + radius.toInt(), radius)

            bottomRadiiMatch -> outline.setRoundRect(0, 0 - radius.toInt(), width, height, radius)

            leftRadiiMatch -> outline.setRoundRect(0, 0, width + radius.toInt(), height, radius)

            rightRadiiMatch -> outline.setRoundRect(0 - radius.toInt(), 0, width, height, radius)

            // The rect extends right and down, so only the top-left corner is inside the view.
            hasTopLeft -> {
                val offset = radius.toInt()
                outline.setRoundRect(0, 0, width + offset, height + offset, radius)
            }

            hasBottomLeft -> {
                val offset = radius.toInt()
                outline.setRoundRect(0, 0 - offset, width + offset, height, radius)
            }

            hasTopRight -> {
                val offset = radius.toInt()
                outline.setRoundRect(0 - offset, 0, width, height + offset, radius)
            }

            hasBottomRight -> {
                // The negative offset starts the rect above and left of the view, so only the
                // bottom-right corner stays visible.
                val offset = 0 - radius.toInt()
                outline.setRoundRect(offset, offset, width, height, radius)
            }
        }
    }

    /**
     * Radii are compared by value, so topLeft 8 with topRight 12 is not a top match and falls
     * through to the single-corner branches.
     */
    private val topRadiiMatch get() = topLeft != null && topLeft == topRight
    private val rightRadiiMatch get() = topRight != null && topRight == bottomRight
    private val bottomRadiiMatch get() = bottomLeft != null && bottomLeft == bottomRight
    private val leftRadiiMatch get() = topLeft != null && topLeft == bottomLeft
    private val hasTopLeft get() = topLeft != null
    private val hasTopRight get() = topRight != null
    private val hasBottomRight get() = bottomRight != null
    private val hasBottomLeft get() = bottomLeft != null
}
