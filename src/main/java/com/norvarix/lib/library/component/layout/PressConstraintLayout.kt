/*
 * Constraint layout that creates a full-size shade child the first time setShaderBackgroundColor
 * is called. Each call paints that shade with the given color.
 */
package com.norvarix.lib.library.component.layout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.qmuiteam.qmui.layout.QMUIConstraintLayout
import com.norvarix.lib.library.R

@Suppress("unused")
class PressConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : QMUIConstraintLayout(context, attrs, defStyleAttr) {

    private val shadeViewLazy = lazy {
        View(context)
    }
    private val mShadeView: View
        get() = shadeViewLazy.value
    private var shaderColor = ContextCompat.getColor(context,R.color.color_FFFFFF_05)

    private fun ensureShadeView(){
        var ensured = false
        // Scans from the last child down. With no children the range is 0 downTo 0, getChildAt(0)
        // gives null, the check fails and the shade is added.
        for (index in (childCount - 1).coerceAtLeast(0) downTo 0) {
            if (getChildAt(index) == mShadeView) {
                ensured = true
                break
            }
        }
        if (ensured) return
        // Full size under plain LayoutParams, so the shade covers the whole layout.
        addView(mShadeView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setShaderBackgroundColor(@ColorInt shaderBackgroundColor: Int) {
        // Adding the shade before painting makes sure the colored view is a child; later calls
        // find it and only recolor it.
        ensureShadeView()
        this.shaderColor = shaderBackgroundColor
        mShadeView.setBackgroundColor(this.shaderColor)
    }

}
