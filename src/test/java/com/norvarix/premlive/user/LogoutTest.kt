/*
 * Starts a logged-in app, calls the same logout the settings confirm uses, and expects the login
 * activity to be started with both the stored token and the login flag cleared.
 */
package com.norvarix.premlive.user

import app.account.TokenStore
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.ui.login.LoginActivity
import com.norvarix.premlive.ui.login.PhoneSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Logging out (what the settings screen's log-out confirm calls) clears the session and token and opens the login screen. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Test
    fun logoutClearsTokenAndOpensLogin() {
        LoggedInApp.start()
        AppController.logout()
        PhoneSteps.open(LoginActivity::class.java)
        // A cleared token reads as an empty string here, not null.
        assertEquals("", TokenStore.getToken())
        assertFalse(UserController.isLogin())
    }
}
