/*
 * Extends the confirm callback with optional second-button and cancel hooks that do nothing by
 * default.
 */
package com.norvarix.premlive.base.interfaces

/**
 * Dialog callback for both buttons: confirm comes through [onViewBound], the second button through
 * [onActionClick]; [onCancel] when the dialog is left without a choice.
 */
interface ViewActionCallback : ViewBindCallback {
	fun onActionClick() {}

	fun onCancel() {}
}
