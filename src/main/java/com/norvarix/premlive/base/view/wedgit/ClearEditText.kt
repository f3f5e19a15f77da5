package com.norvarix.premlive.base.view.wedgit

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText with a clear button at its end (its end compound drawable), shown while it holds text;
 * tapping it empties the field.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val clearIcon = compoundDrawablesRelative[2]

    init {
        updateClearIcon()
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateClearIcon()
        })
    }

    private fun updateClearIcon() {
        val d = compoundDrawablesRelative
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], if (text.isNullOrEmpty()) null else clearIcon, d[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        if (icon != null && event.action == MotionEvent.ACTION_UP) {
            val rtl = layoutDirection == LAYOUT_DIRECTION_RTL
            val hit = if (rtl) event.x < paddingStart + icon.bounds.width()
            else event.x > width - paddingEnd - icon.bounds.width()
            if (hit) {
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
