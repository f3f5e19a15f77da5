/*
 * T types only the position; data stays Any?, so callers cast it themselves.
 */
package com.norvarix.premlive.base.interfaces

import android.view.View

/**
 * Item callback with the item's view and data (either may be null) and its position.
 */
fun interface ItemBindCallback<T> {
	fun bindItem(view: View?, data: Any?, position: T)
}
