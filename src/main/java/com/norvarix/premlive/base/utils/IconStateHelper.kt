/*
 * Switches an IconTextView between two fixed looks: selected uses blue600 and one glyph string,
 * unselected uses pink600 and another.
 */
package com.norvarix.premlive.base.utils

import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.base.R

object IconStateHelper {
    fun applyIconState(textView: IconTextView, selected: Boolean) {
        if (selected) {
            textView.setTextColor(DisplayUtils.getColor(R.color.blue600))
            textView.setText("\ue919")
        } else {
            textView.setTextColor(DisplayUtils.getColor(R.color.pink600))
            textView.setText("\ue918")
        }
    }
}
