/*
 * Keeps a target view, its global layout listener and one keyboard listener, and removes that
 * layout listener from the view's tree observer when asked.
 */
package com.norvarix.premlive.base.utils

import android.view.View
import android.view.ViewTreeObserver

class KeyboardChangeObserver {
    private lateinit var targetView: View
    private lateinit var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener
    private var keyboardListener: KeyboardChangedListener? = null

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun registerKeyboardChangedListener(listener: KeyboardChangedListener) {
        this.keyboardListener = listener
    }

    /**
     * Both lateinit fields must be assigned before this call, or it throws.
     */
    fun unregisterLayoutListener() {
        targetView.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    interface KeyboardChangedListener {

    }
}
