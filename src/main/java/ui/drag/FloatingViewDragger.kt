/*
 * Makes a view draggable when the caller forwards its touch events: DOWN records screen size and
 * grab offset, MOVE places the view so the grab point follows the finger with y clamped to the
 * screen height, and UP animates it to the nearer side edge. The optional listener hears the
 * start, every move and the snap target.
 */
package ui.drag

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import kotlin.math.max
import kotlin.math.min

open class FloatingViewDragger(private val view: View) {

    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    /**
     * Zero until the first ACTION_DOWN, so a DOWN must come before UP for the edge choice to use
     * the real width.
     */
    private var screenWidth = 0f
    private var maxY = 0f
    private var dockedLeft = true

    private var listener: DragListener? = null

    // Slides the view to whichever horizontal screen edge is closer.
    private fun animateToEdge(view: View) {
        val curX = view.x
        val endX: Float
        val startX = curX
        // Compares the gap to the left edge with the gap to the right; with width 1080, view 200,
        // x 300: 300 < 580, so it docks left at 0.
        if (curX < screenWidth - curX - view.width) {
            endX = 0f
            dockedLeft = true
        } else {
            endX = screenWidth - view.width
            dockedLeft = false
        }
        // Reports the final position before the 200 ms slide begins.
        listener?.onSnapped(dockedLeft, endX, view.y)
        val valueAnimator = ValueAnimator.ofFloat(startX, endX)
        valueAnimator.addUpdateListener { animation -> view.x = animation.animatedValue as Float }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = 200
        valueAnimator.start()
    }

    fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                screenWidth = view.resources.displayMetrics.widthPixels.toFloat()
                maxY = view.resources.displayMetrics.heightPixels.toFloat()
                touchOffsetX = event.x
                touchOffsetY = event.y
                listener?.onDragStart()
            }
            MotionEvent.ACTION_MOVE -> {
                val rawX = event.rawX
                val rawY = event.rawY
                var newX = rawX - touchOffsetX
                val dragY = rawY - touchOffsetY
                view.x = newX.toFloat()
                view.y = max(0f, min(dragY, maxY))
                listener?.onDragMove()
            }
            MotionEvent.ACTION_UP -> {
                animateToEdge(view)
            }
        }

        // Returns true for every action, including ones it ignores.
        return true
    }

    fun setListener(listener: DragListener?) {
        this.listener = listener
    }

}
