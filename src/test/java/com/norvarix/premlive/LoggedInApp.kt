/*
 * Brings the app to a logged-in main screen through the real login screen. It also moves the
 * launched activities to background and foreground through StartApp's shared controllers. start
 * must run first, since the other methods act on the controllers its launch filled.
 */
package com.norvarix.premlive

import androidx.lifecycle.ViewModelProvider
import com.norvarix.premlive.modelFactory.LoginViewModel
import com.norvarix.premlive.ui.login.LoginActivity
import com.norvarix.premlive.ui.main.MainActivity
import org.junit.Assert.assertTrue

/** Starts the app and logs in as a guest on the login screen it opens, as a person taps "guest". */
object LoggedInApp {

    fun start(): MainActivity {
        val screens = StartApp.launch()
        val login = screens.filterIsInstance<LoginActivity>().first()
        // ViewModelProvider returns the login screen's own ViewModel, so its success handling
        // closes that screen.
        ViewModelProvider(login)[LoginViewModel::class.java].loginGuest()
        // waitFor gives up after 15 s; the assert below reports a login that never finished.
        ImSession.waitFor { login.isFinishing }
        assertTrue("guest login closes the login screen", login.isFinishing)
        // Android destroys the finished screens (splash, login), which leaves the main screen on top.
        StartApp.controllers.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy() }
        ImSession.waitFor { true }
        // The first MainActivity launched; a later singleTop intent for it goes to this one rather
        // than a new copy.
        return screens.filterIsInstance<MainActivity>().first()
    }

    /** As on a device: the login screen closes and the main screen under it resumes, which queues the startup popups. */
    fun startOnMain(): MainActivity = start().also { main ->
        StartApp.controllers.first { it.get() === main }.pause().resume()
        ImSession.waitFor { true }
    }

    /** The user leaves the app: every open screen is paused and stopped, as Android does on the home key. */
    fun toBackground() = StartApp.controllers.filter { !it.get().isFinishing }.forEach { it.pause().stop() }

    /** The user comes back: the open screens start and resume again. */
    fun toForeground() = StartApp.controllers.filter { !it.get().isFinishing }.forEach { it.restart().resume() }
}
