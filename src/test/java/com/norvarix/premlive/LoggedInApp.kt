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
        ViewModelProvider(login)[LoginViewModel::class.java].loginGuest()
        ImSession.waitFor { login.isFinishing }
        assertTrue("guest login closes the login screen", login.isFinishing)
        return screens.filterIsInstance<MainActivity>().first()
    }
}
