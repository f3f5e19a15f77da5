/*
 * Decides on each touch event, before RecyclerView handles it, whether the parent may intercept
 * the gesture. With a horizontal LinearLayoutManager it compares the finger's horizontal travel
 * since ACTION_DOWN with whether the list can still scroll that way. Other layout managers keep
 * the touch whenever any scroll is possible.
 */
package com.norvarix.premlive.ui.home

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NestedRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Both are reset to 0 on ACTION_UP or ACTION_CANCEL, so on ACTION_DOWN lastX is still 0 and dx
     * equals minus downX.
     */
    private var lastX = 0f
    private var downX = 0f

    private fun updateParentIntercept() {
        val h1 = canScrollHorizontally(-1)
        val h2 = canScrollHorizontally(1)
        val h = h1 || h2

        val v1 = canScrollVertically(-1)
        val v2 = canScrollVertically(1)
        val v = v1 || v2

        if (h || v) {
            parent?.requestDisallowInterceptTouchEvent(true)
        } else {
            parent?.requestDisallowInterceptTouchEvent(false)
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                lastX = event.x
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                lastX = 0f
                downX = 0f
            }
        }
        val dx = lastX - downX
        val layoutManager = layoutManager
        if (layoutManager is LinearLayoutManager) {
            if (layoutManager.orientation == HORIZONTAL) {
                // Example: down at x=100, then move to x=60, gives dx=-40, so the list keeps the
                // touch if it can still scroll toward its end.
                if (dx <= 0 && canScrollHorizontally(1)) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                } else if (dx >= 0 && canScrollHorizontally(-1)) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                } else {
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        } else {
            // Other layout managers: keep the touch while the list can scroll in any direction
            updateParentIntercept()
        }
        return super.dispatchTouchEvent(event)
    }
}
