/*
 * Single-method interface with no arguments, so a lambda can stand in.
 */
package com.norvarix.premlive.base.interfaces

/**
 * Told once an action is done.
 */
fun interface CompletionCallback {
	fun onComplete()
}
