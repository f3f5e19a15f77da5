/*
 * Gives a view a rounded-rectangle outline over its full bounds, with a radius that can be changed
 * after creation.
 */
package logging

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Outline of the whole view with corners of radius [corner] px.
 */
class RoundOutlineProvider(private var corner: Int) : ViewOutlineProvider() {

    /**
     * The new radius only takes effect at the next getOutline call, for example after
     * invalidateOutline.
     */
    fun updateCorner(corner: Int) {
        this.corner = corner
    }

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, corner.toFloat())
    }
}
