/*
 * Small helpers for view visibility, layout size and top margin, with extensions that call them on
 * the view itself.
 */
package com.norvarix.premlive.base.utils

import android.view.View
import android.view.ViewGroup

object ViewUtils {

    /** VISIBLE when [visible], else GONE. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Sets the layout size in px; a view without layout params gets new ones. */
    @JvmStatic
    fun setViewSize(view: View, width: Int, height: Int) {
        // New params are plain ViewGroup params; assigning layoutParams requests a new layout.
        val params = view.layoutParams ?: ViewGroup.LayoutParams(width, height)
        params.width = width
        params.height = height
        view.layoutParams = params
    }
}

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

/** Sets the top margin in px, when the view's layout params have margins. */
fun View.setTopMargin(margin: Int) {
    // If the params have no margins, the view is left unchanged.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = margin
    layoutParams = params
}
