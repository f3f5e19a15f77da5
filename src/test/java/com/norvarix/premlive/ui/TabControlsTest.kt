/*
 * Opens the main screen once, then visits each of the four tabs and finally settings. At each stop
 * it asserts that Controls.blank finds no clickable view that draws nothing. Native graphics mode
 * is needed so that drawing into a bitmap yields real pixels.
 */
package com.norvarix.premlive.ui

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.user.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Each control a person taps on the four main tabs and in settings draws something there (a shape, a word or an image). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TabControlsTest {

    @Test
    fun tappedControlsShow() {
        val main = LoggedInApp.start()
        Screens.exploreTab(main)
        for (tab in 0..3) {
            main.switchToTab(tab)
            // Content loads asynchronously, so the test waits for the tab to settle before
            // asserting. The assertion message names the tab index, which points to the failing
            // tab.
            ImSession.waitFor { Controls.blank(main.window.decorView).isEmpty() }
            assertEquals("tab $tab", emptyList<String>(), Controls.blank(main.window.decorView))
        }
        val settings = Screens.settings(main).first.window.decorView
        // Settings is checked once, with no wait, on the activity that Screens.settings returns
        // first in its pair.
        assertEquals("settings", emptyList<String>(), Controls.blank(settings))
    }
}
