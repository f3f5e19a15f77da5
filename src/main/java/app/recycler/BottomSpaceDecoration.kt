/*
 * Gives only the last adapter item a bottom offset, and every other item zero.
 */
package app.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves [bottom] px below the last item, so the end of the list can scroll clear of what covers it.
 */
class BottomSpaceDecoration(private val bottom: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // With 10 items, position 9 gets bottom; with no adapter, count is 0 and count - 1 is -1,
        // equal to NO_POSITION, which the first test excludes.
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position == count - 1) bottom else 0
    }
}
