/*
 * Sets a text view's width to its character count times the width of the digit 8, and keeps the
 * height the text view measures for itself.
 */
package com.norvarix.premlive.base.view.wedgit

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class FixWidthTextView : AppCompatTextView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is the one the text view measured for itself under the parent's spec.
        val height = measuredHeight
        // If "8" measures 10 px, the text "123" gives a width of 30, empty text gives 0, and null
        // text counts as one character.
        val eachCharWidth = paint.measureText("8")
        val textLength = text?.length ?: 1
        setMeasuredDimension((eachCharWidth * textLength).toInt(), height)
    }


}
