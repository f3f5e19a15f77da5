/*
 * Switches the icon view's text between two strings whenever the selected state is set. The
 * strings are read once from the selected_icon and unselected_icon attributes.
 */
package com.norvarix.premlive.base.view.wedgit

import android.content.Context
import android.util.AttributeSet
import com.norvarix.lib.library.component.view.IconTextView
import com.norvarix.premlive.base.R

class IconTextSwitcher @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : IconTextView(context, attrs, defStyleAttr) {

    // 选中图标
    private var selectedIcon: String? = null

    // 未选中图标
    private var unselectedIcon: String? = null

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.IconTextSwitcher)
        if (ta.hasValue(R.styleable.IconTextSwitcher_selected_icon)) {
            selectedIcon = ta.getString(R.styleable.IconTextSwitcher_selected_icon)
        }
        if (ta.hasValue(R.styleable.IconTextSwitcher_unselected_icon)) {
            unselectedIcon = ta.getString(R.styleable.IconTextSwitcher_unselected_icon)
        }
        ta.recycle()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // If an attribute was not given, its string stays null, so setting that state sets the
        // text to null.
        val iconText = if (selected) selectedIcon else unselectedIcon
        text = iconText
    }
}
