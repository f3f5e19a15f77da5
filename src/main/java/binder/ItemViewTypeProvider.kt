/*
 * Implementations map each adapter position to an Int view type.
 */
package binder

/**
 * An ItemBinder that also gives each position its view type.
 */
interface ItemViewTypeProvider {
    fun getItemViewType(pos: Int): Int
}
