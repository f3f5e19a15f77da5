/*
 * A text view that sets its font at construction from the ftv_text_style attribute and exposes the
 * same codes through a public setter for later changes.
 */
package com.norvarix.lib.library.component.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import com.norvarix.lib.library.R

open class FontTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * For example, setStyleTypeFace(2) loads bold, setStyleTypeFace(3) uses the platform's default
     * italic instead of the bundled fonts, and setStyleTypeFace(5) does nothing.
     */
    fun setStyleTypeFace(style: Int) {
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
        val styleType = provider.getInt(R.styleable.FontTextView_ftv_text_style, 0)
        setStyleTypeFace(styleType)
        // Text direction follows the locale rather than the first strong character.
        textDirection = TEXT_DIRECTION_LOCALE
        provider.recycle()
    }
}
