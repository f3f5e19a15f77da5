/*
 * Declares a single-method string callback that a Kotlin lambda can implement.
 */
package com.norvarix.premlive.base.interfaces

/**
 * Callback with one string (BaseWebView's file chooser: the accepted types).
 */
fun interface MessageCallback {
	fun onMessage(message: String)
}
