/*
 * Declares the two callbacks through which a keyboard height observer reports.
 */
package com.norvarix.premlive.base.interfaces

/**
 * Soft-keyboard height observer: [onProgress] with the keyboard height in px while it is shown,
 * [onFinish] once it is hidden.
 */
interface LoadProgressListener {
	fun onProgress(progress: Int)

	fun onFinish()
}
