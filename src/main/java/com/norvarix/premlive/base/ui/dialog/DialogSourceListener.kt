/*
 * Receives the DialogResultSource whose state changed, passed in as the argument.
 */
package com.norvarix.premlive.base.ui.dialog

interface DialogSourceListener {
    fun onSourceChanged(source: DialogResultSource)
}
