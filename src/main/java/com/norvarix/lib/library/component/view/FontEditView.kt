/*
 * An edit field whose font comes from the ftv_text_style attribute of the FontTextView styleable,
 * with text laid out in the locale's direction.
 */
package com.norvarix.lib.library.component.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat

import com.norvarix.lib.library.R

@SuppressLint("AppCompatCustomView")
open class FontEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * 0 gives regular, 1 semibold, 2 bold, and 3 the system default italic without the custom
     * font; any other value keeps the current typeface.
     */
    private fun setStyleTypeFace(style: Int) {
        when (style) {
            0 -> {
                typeface = ResourcesCompat.getFont(context, R.font.en_regular)
            }

            1 -> {
                typeface = ResourcesCompat.getFont(context, R.font.en_semibold)
            }

            2 -> {
                typeface = ResourcesCompat.getFont(context, R.font.en_bold)
            }

            3 -> {
                setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC))
            }
        }
    }

    init {
        val provider = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        // A missing attribute reads as 0, so the regular font is the default.
        val styleType = provider.getInt(R.styleable.FontTextView_ftv_text_style, 0)
        setStyleTypeFace(styleType)
        textDirection = TEXT_DIRECTION_LOCALE
        // Recycled only after the last read.
        provider.recycle()
    }
}
