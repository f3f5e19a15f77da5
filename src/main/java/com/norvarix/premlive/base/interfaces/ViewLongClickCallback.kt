/*
 * Declares a single-method click callback that a Kotlin lambda can implement.
 */
package com.norvarix.premlive.base.interfaces

import android.view.View

/**
 * Cancel-button callback (ConfirmDialog.setCancelListener): gets the clicked view.
 */
fun interface ViewLongClickCallback {
	fun onViewLongClick(view: View?)
}
