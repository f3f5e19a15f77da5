/*
 * Extends QMUISpanTouchFixTextView with a font chosen from the ftv_text_style attribute at
 * construction; the style setter is public, so callers can switch fonts later with the same codes.
 */
package com.norvarix.lib.library.component.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.core.content.res.ResourcesCompat

import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView
import com.norvarix.lib.library.R

class FontSpanTouchFixTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QMUISpanTouchFixTextView(context, attrs, defStyleAttr) {

    /**
     * Codes 0 to 2 load regular, semibold and bold; 3 switches to the system italic and drops the
     * custom font; other codes change nothing.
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
        // Without the attribute the code is 0, which gives the regular font.
        val styleType = provider.getInt(R.styleable.FontTextView_ftv_text_style, 0)
        setStyleTypeFace(styleType)
        textDirection = TEXT_DIRECTION_LOCALE
        provider.recycle()
    }
}
