package com.norvarix.premlive.base.view.wedgit

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText that keeps track of the text watchers it is given, so [release] can take them all off.
 */
class MonitorEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /** A TextWatcher that only needs afterTextChanged. */
    interface TextChangedListener : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    private val watchers = mutableListOf<TextWatcher>()

    override fun addTextChangedListener(watcher: TextWatcher?) {
        super.addTextChangedListener(watcher)
        // Called by the super constructor too, before watchers exists.
        @Suppress("SENSELESS_COMPARISON")
        if (watcher != null && watchers != null) watchers.add(watcher)
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        super.removeTextChangedListener(watcher)
        watchers.remove(watcher)
    }

    /** Calls [block] with the new text after each change. */
    fun setTextChanged(block: (String) -> Unit) {
        addTextChangedListener(object : TextChangedListener {
            override fun afterTextChanged(s: Editable?) = block(s?.toString().orEmpty())
        })
    }

    /** Takes off every watcher added so far. */
    fun release() {
        watchers.toList().forEach { removeTextChangedListener(it) }
    }
}
