/*
 * Computes each cell's offsets from its adapter position alone, assuming each item takes one span
 * and each row fills from column 0.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps in a grid of [spanCount] columns: [horizontalSpacing] px between columns (split over the
 * two neighbours so every cell keeps the same width) and [verticalSpacing] px between rows.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // With spanCount 3 and horizontalSpacing 12, columns 0, 1 and 2 get left/right offsets of
        // 0/8, 4/4 and 8/0. Each gap is then 12 and each cell loses 8. spanCount must be above
        // zero.
        val column = position % spanCount
        outRect.left = column * horizontalSpacing / spanCount
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
        if (position >= spanCount) outRect.top = verticalSpacing
    }
}
