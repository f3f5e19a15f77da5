/*
 * Declares a single-method click callback that a Kotlin lambda can implement.
 */
package com.norvarix.premlive.base.interfaces

import android.view.View

/**
 * Confirm-button callback (ConfirmDialog.setConfirmListener): gets the clicked view.
 */
fun interface ViewBindCallback {
	fun onViewBound(view: View?)
}
