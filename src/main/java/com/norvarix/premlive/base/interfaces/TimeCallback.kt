/*
 * Declares a two-method callback for a running countdown.
 */
package com.norvarix.premlive.base.interfaces

/**
 * Countdown observer: hears each tick with the time left, and the end of the countdown.
 */
interface TimeCallback {
	fun onTimeChanged(millisUntilFinished: Long)

	fun onTimeUp()
}
