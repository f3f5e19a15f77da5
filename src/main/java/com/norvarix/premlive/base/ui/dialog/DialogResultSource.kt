/*
 * Dialog source that reports whether it is dismissible and takes listeners.
 */
package com.norvarix.premlive.base.ui.dialog

interface DialogResultSource {
    fun isDismissible(): Boolean
    fun addListener(listener: DialogSourceListener)
}
