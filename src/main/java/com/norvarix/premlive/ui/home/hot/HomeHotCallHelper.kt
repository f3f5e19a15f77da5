/*
 * Receives pause state changes from the scroll handlers in this package.
 */
package com.norvarix.premlive.ui.home.hot

class HomeHotCallHelper {

    internal fun setPaused(isPaused: Boolean) {
    }

    companion object {
        private const val TAG = "HomeHotCallHelper"
    }
}
