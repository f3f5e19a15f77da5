/*
 * Pairs a RecyclerView row with its data binding and the ItemBinder that fills it; setBinding must
 * run before bind, which passes the item to the binder and then applies the binding at once.
 */
package viewholder

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import binder.ItemBinder

/**
 * Holds an item's binding and the binder that fills it.
 */
class BindingViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var binding: ViewDataBinding? = null
    private var binder: ItemBinder<T>? = null

    @Suppress("UNCHECKED_CAST")
    fun setBinding(binding: ViewDataBinding, binder: ItemBinder<*>) {
        this.binding = binding
        this.binder = binder as ItemBinder<T>
    }

    fun bind(item: T, position: Int) {
        // Before setBinding has run there is nothing to fill, so bind does nothing.
        val b = binding ?: return
        binder?.bindItem(item, b, position)
        // Applies the new values now rather than on the next frame, so the row is measured with
        // this item's data.
        b.executePendingBindings()
    }
}
