/*
 * bindItem gets a plain ViewDataBinding, which an implementation casts back to the type its
 * createBinding made.
 */
package binder

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

/**
 * Makes and fills the item bindings of a UrlListAdapter: one binding per view type, filled per item.
 */
interface ItemBinder<T> {
    fun createBinding(parent: ViewGroup?, type: Int): ViewDataBinding

    fun bindItem(item: T, binding: ViewDataBinding, pos: Int)
}
