/*
 * Connects keyboard visibility to a custom input panel. It subscribes to its own keyboard events,
 * and when the keyboard hides it tells the panel stored in currentInputView to hide and then
 * forgets it.
 */
package com.norvarix.premlive.base.emoji

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager

class InputAwareLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : KeyboardAwareLinearLayout(context, attrs, defStyleAttr), KeyboardAwareLinearLayout.KeyboardListener {

    private val inputMethodManager: InputMethodManager
    /** Set by whoever shows an input panel, so a closing keyboard hides it. */
    var currentInputView: InputViewListener? = null

    init {
        inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        addOnKeyboardShownListener(this)
    }

    override fun onKeyboardHidden() {
        dismissCurrentInput(true)
    }

    /**
     * The reference is cleared after notifying, so repeat calls do nothing until a new view is
     * assigned.
     */
    fun dismissCurrentInput(animated: Boolean) {
        if (currentInputView != null) {
            currentInputView!!.onInputHidden(animated)
            currentInputView = null
        }
    }

    interface InputViewListener {
        fun onInputShown(height: Int, animated: Boolean)
        fun onInputHidden(animated: Boolean)
    }
}
