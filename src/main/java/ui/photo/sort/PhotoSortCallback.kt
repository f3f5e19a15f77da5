/*
 * Drives drag-to-reorder for a photo list through ItemTouchHelper. bindPhotos passes the list to
 * the adapter and keeps a reference here. onMove reorders that list step by step and notifies the
 * adapter, and clearView reports the resulting order to the listener when the gesture ends.
 * Position 0 is pinned: it cannot be dragged and nothing can be moved into it. bindPhotos must run
 * before any drag ends, because clearView reads the list.
 */
package ui.photo.sort

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.norvarix.premlive.base.data.model.PhotoBean
import com.norvarix.premlive.user.ui.setting.terms.edit.EditPhotoAdapter
import java.util.Collections

//性质：这是一个具体的类，继承自 ItemTouchHelper.Callback。
//作用：它实现了 RecyclerView 中项的拖动排序功能，拖动结束时回调新的顺序。

class PhotoSortCallback : ItemTouchHelper.Callback() {
    private var photos: List<PhotoBean>? = null
    private var orderChangedListener: ((List<PhotoBean>) -> Unit)? = null

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        // Fires at the end of every drag with the current list, even when the order did not
        // change.
        orderChangedListener?.invoke(photos!!)
        super.clearView(recyclerView, viewHolder)
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // 如果在第一个位置，则不可拖拽
        return if (viewHolder.layoutPosition == 0) {
            // Zero flags mean the first item can be neither dragged nor swiped.
            0
        } else {
            // 上下左右都可以拖拽

            // 决定了哪些方向的滑动或拖动行为是被允许的。
            //makeMovementFlags：第一个参数是拖动标志，第二个参数是滑动标志。
            ItemTouchHelper.Callback.makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                0
            )
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = viewHolder.layoutPosition
        val toPosition = target.layoutPosition

        // 当前被操作的item位置，且移动后不能跟第一个位置互换
        if (fromPosition != 0 && toPosition != 0) {
            // Stops the parent view from intercepting touches, so an enclosing scrolling container
            // does not take over the drag.
            recyclerView.parent.requestDisallowInterceptTouchEvent(true)

            //交换元素顺序
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(photos, i, i + 1)
                }
            } else {
                var i = fromPosition
                while (i >= toPosition + 1) {
                    Collections.swap(photos, i, i - 1)
                    i--
                }
            }
            // Tells the adapter about the single move so the view animates it in step with the
            // list change.
            recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)

            return true
        }
        return false
    }

    /**
     * 不可设置滑动事件
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    fun setOnOrderChanged(listener: ((List<PhotoBean>) -> Unit)?) {
        orderChangedListener = listener
    }

    /**
     * The list is handed to the adapter and then kept here for onMove and clearView to use.
     */
    fun bindPhotos(adapter: EditPhotoAdapter, photos: List<PhotoBean>?) {
        adapter.setList(photos)
        this.photos = photos
    }
}
