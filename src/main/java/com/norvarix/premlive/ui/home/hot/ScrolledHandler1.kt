/*
 * Invoked as a no-argument function, it calls setPaused(false) on helper.
 */
package com.norvarix.premlive.ui.home.hot

internal class ScrolledHandler1(private val helper: HomeHotCallHelper) : () -> Unit {
    override fun invoke() {
        helper.setPaused(false)
    }
}
