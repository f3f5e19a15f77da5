/*
 * Declares one callback, onStop, for a type that can be stopped.
 */
package com.norvarix.premlive.base.ui.dialog

interface Stoppable {
    fun onStop()
}
