/*
 * Serves as the input panel that InputAwareLayout hides, showing itself and its first child at the
 * height it is given; animated is ignored.
 */
package com.norvarix.premlive.base.emoji

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class KeyboardHeightFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), InputAwareLayout.InputViewListener {
    override fun onInputShown(height: Int, animated: Boolean) {
        layoutParams.height = height //设置表情布局高度
        // This needs at least one child, because getChildAt returns null otherwise.
        getChildAt(0).visibility = VISIBLE

        visibility = VISIBLE
    }

    override fun onInputHidden(animated: Boolean) {
        visibility = GONE
    }
}
