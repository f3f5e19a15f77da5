/*
 * Keeps one integer state for the floating view and announces changes as FloatViewEvent posts on
 * the event bus. postEvent stores the state before posting, while setState and setKeepFloating
 * change fields without posting.
 */
package com.norvarix.premlive.base.view.floatview

import com.norvarix.premlive.base.data.event.FloatViewEvent
import rxbus.EventBus

object FloatViewManager {

    private var keepFloating = false

    // 0 = hidden, 1 = shown
    private var state = 0

    val isShown
        get() = state == 1
    /**
     * True for any nonzero state, so it differs from isShown if setState stores a value other than
     * 0 or 1.
     */
    val isActive
        get() = state != 0
    val isHidden
        get() = state == 0

    private fun postEvent(state: Int, extra0: Boolean, extra1: Boolean, extra2: Boolean) {
        this.state = state
        EventBus.getDefault().post(FloatViewEvent(state, extra0, extra1, extra2))
    }

    fun setKeepFloating(keepFloating: Boolean) {
        this.keepFloating = keepFloating
    }

    fun setKeepFloatingNotify(keepFloating: Boolean) {
        if (isHidden) {
            postEvent(1, true, false, false)
        }
        this.keepFloating = keepFloating
    }

    fun hide(force: Boolean = true, releaseTimeout: Boolean = false, isDestroy: Boolean = false) {
        postEvent(0, force, releaseTimeout, isDestroy)
    }

    fun setState(state: Int) {
        this.state = state
    }
}
