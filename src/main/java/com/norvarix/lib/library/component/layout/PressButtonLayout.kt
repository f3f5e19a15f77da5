/*
 * Frame layout that inflates a FontTextView and a shade view, then reads radius, text, size,
 * colors and a text style from the PressButtonLayout attributes and applies them. Text defaults to
 * white. The shade color is stored, but the shade stays transparent after init until
 * setShaderBackgroundColor paints it.
 */
package com.norvarix.lib.library.component.layout

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.layout.QMUIFrameLayout
import com.norvarix.lib.library.R
import com.norvarix.lib.library.component.view.FontTextView

@Suppress("UNUSED")
class PressButtonLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr: Int = 0) : QMUIFrameLayout(context, attrs, defStyleAttr) {

    private val tvTextLazy = lazy {
        findViewById<FontTextView>(R.id.tvText)
    }
    private val shadeViewLazy = lazy {
        findViewById<View>(R.id.vShade)
    }

    private val mTvText: FontTextView
        get() = tvTextLazy.value

    private val mShadeView: View
        get() = shadeViewLazy.value

    //---按钮的相关参数---
    private var radius: Int = 0
    private var text: String? = ""
    private var textColor: Int = 0
    private var shaderColor: Int = 0
    //---按钮的相关参数---

    init {
        LayoutInflater.from(context).inflate(R.layout.view_press_button_layout, this)

        val array = context.obtainStyledAttributes(attrs, R.styleable.PressButtonLayout)
        radius = array.getDimensionPixelSize(R.styleable.PressButtonLayout_radius, 0)
        text = array.getString(R.styleable.PressButtonLayout_text)
        val textSize = array.getDimension(R.styleable.PressButtonLayout_textSize, 0f)
        textColor = array.getColor(R.styleable.PressButtonLayout_textColor, ContextCompat.getColor(context, R.color.white))
        shaderColor = array.getColor(R.styleable.PressButtonLayout_pressShadeColor, ContextCompat.getColor(context, R.color.color_FFFFFF_05))
        // The style defaults to 0 and is handed to the FontTextView's setStyleTypeFace.
        val style = array.getInt(R.styleable.PressButtonLayout_textStyle, 0)
        array.recycle()

        setRadius(radius)
        setText(text)
        setTextColor(textColor)
        // A missing textSize keeps the text size from the inflated layout.
        if (textSize > 0f) mTvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        clearShadeBackground()
        setTextStyle(style)
    }

    fun setShaderBackgroundColor(@ColorInt shaderBackgroundColor: Int) {
        this.shaderColor = shaderBackgroundColor
        mShadeView.setBackgroundColor(this.shaderColor)
    }

    fun setText(text: String?) {
        // Null becomes an empty string, and empty text keeps whatever the text view already shows;
        // each call is logged at error level.
        this.text = text ?: ""
        Log.e("PressButtonLayout","setText  text "+text)
        if (!this.text.isNullOrEmpty()) {
            mTvText.text = this.text
        }
    }

    fun setTextColor(@ColorInt textColor: Int) {
        this.textColor = textColor
        mTvText.setTextColor(this.textColor)
    }

    fun setTextSize(textSize: Float) {
        // Uses the TextView default unit, sp, unlike the px size applied in init.
        mTvText.setTextSize(textSize)
    }

    private fun clearShadeBackground() {
        mShadeView.background = null
    }

    fun getTextView(): FontTextView {
        return mTvText
    }

    fun setTextStyle(textStyle: Int?) {
        // A null style is ignored and the current typeface stays.
        if (textStyle != null) {
            mTvText.setStyleTypeFace(textStyle)
        }
    }
}
