/*
 * Declares a three-stage result callback, typed by the success value T.
 */
package com.norvarix.premlive.base.interfaces

/**
 * Result view of a third-party login: [start] when it begins, then [onSuccess] or [onError].
 */
interface LoadView<T> {
	fun start()

	fun onSuccess(t: T)

	fun onError(msg: String?, code: Int?)
}
