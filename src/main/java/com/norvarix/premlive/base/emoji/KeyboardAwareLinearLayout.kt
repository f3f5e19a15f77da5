/*
 * Listeners added here are told, from onLayout, when the window's visible frame grows back after a
 * cover the size of a keyboard; only the change from open to closed is reported.
 */
package com.norvarix.premlive.base.emoji

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * LinearLayout that watches, on each layout pass, whether the soft keyboard covers the bottom of
 * its window, and tells its listeners when an open keyboard closes.
 */
open class KeyboardAwareLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A set kept in insertion order: adding the same listener twice keeps one copy.
     */
    private val listeners = LinkedHashSet<KeyboardListener>()
    private val visibleFrame = Rect()
    private var keyboardOpen = false

    fun addOnKeyboardShownListener(listener: KeyboardListener) {
        listeners.add(listener)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Example: a root height of 2000 and a visible bottom of 1200 leave 800 covered, more than
        // 500, so the keyboard counts as open.
        getWindowVisibleDisplayFrame(visibleFrame)
        // A covered strip taller than a quarter of the window is taken to be the keyboard.
        val open = rootView.height - visibleFrame.bottom > rootView.height / 4
        if (keyboardOpen && !open) {
            // Iterates over a copy, so a listener may add listeners during the callback.
            listeners.toList().forEach { it.onKeyboardHidden() }
        }
        keyboardOpen = open
    }

    interface KeyboardListener {
        fun onKeyboardHidden()
    }
}
