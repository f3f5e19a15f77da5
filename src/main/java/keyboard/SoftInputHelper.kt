/*
 * On every global layout of the window's decor view, infers the keyboard height from how much of
 * the root view lies below the visible frame, and acts only when that height changes. With liftUp
 * on, it shifts moveView by translationY, leaving the layout as is. moveView returns to 0 when the
 * keyboard hides or editView lacks focus.
 */
package keyboard

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window

/**
 * Watches the soft keyboard of a window. While it is open and [editView] has focus, [moveView] is
 * lifted (when [liftUp] is set) so that [anchorView] ends [offset] px above the keyboard; it drops
 * back when the keyboard closes.
 */
object SoftInputHelper {

    /**
     * [onChange] gets (visible, keyboard height in px) each time the keyboard state changes. The
     * returned listener is on the window's decor view; the caller removes it.
     */
    @JvmStatic
    fun attach(
        window: Window,
        anchorView: View,
        moveView: View,
        editView: View,
        offset: Int,
        liftUp: Boolean,
        onChange: (Boolean, Int) -> Unit
    ): ViewTreeObserver.OnGlobalLayoutListener {
        val decorView = window.decorView
        // Starts at -1 so the first layout is always reported, even with no keyboard showing.
        var lastHeight = -1
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            decorView.getWindowVisibleDisplayFrame(frame)
            val rootHeight = decorView.rootView.height
            // Less than a sixth of the screen hidden is taken as the navigation bar, not a keyboard.
            val covered = rootHeight - frame.bottom
            val height = if (covered > rootHeight / 6) covered else 0
            if (height == lastHeight) return@OnGlobalLayoutListener
            lastHeight = height
            val visible = height > 0
            if (liftUp) {
                if (visible && editView.hasFocus()) {
                    val location = IntArray(2)
                    anchorView.getLocationOnScreen(location)
                    // Adding back the current lift gives the anchor's unlifted bottom, so repeated
                    // layouts agree. For example, an anchor at 1200 on screen with translationY
                    // -300 and height 100 gives 1600. With offset 20 and frame.bottom 1400, lift
                    // is 220 and translationY becomes -220.
                    val anchorBottom = location[1] - moveView.translationY + anchorView.height
                    val lift = anchorBottom + offset - frame.bottom
                    moveView.translationY = if (lift > 0) -lift else 0f
                } else {
                    moveView.translationY = 0f
                }
            }
            onChange(visible, height)
        }
        decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        return listener
    }
}
