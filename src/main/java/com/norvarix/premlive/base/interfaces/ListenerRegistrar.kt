/*
 * Declares a keyboard observer that reports to one listener while attached to a window.
 */
package com.norvarix.premlive.base.interfaces

import android.view.Window

/**
 * Keyboard observer contract: takes the listener to report to, and the window to watch.
 */
interface ListenerRegistrar {
	fun setListener(listener: LoadProgressListener)

	fun attach(window: Window?)
}
