/*
 * Spaces the quick-reply items horizontally: 20dp before the first, 12dp between items and 20dp
 * after the last.
 */
package com.norvarix.premlive.im.chat.plugin

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt

class FastReplyItemDecoration internal constructor() : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		val position = parent.getChildAdapterPosition(view)
		when (position) {
			0 -> {
				outRect.left = 20.dpToPxInt()
				outRect.right = 12.dpToPxInt()
			}
			// Compares the adapter position with the number of attached children. With three items
			// all on screen, position 2 gets 0 left and 20dp right.
			parent.childCount - 1 -> {
				outRect.left = 0.dpToPxInt()
				outRect.right = 20.dpToPxInt()
			}
			else -> {
				outRect.left = 0.dpToPxInt()
				outRect.right = 12.dpToPxInt()
			}
		}
	}
}
