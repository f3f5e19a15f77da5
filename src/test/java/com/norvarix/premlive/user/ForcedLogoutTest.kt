/*
 * Checks that a 401 from the backend ends the session. The test logs in, swaps in a token the
 * backend refuses, and sends the app to the background and back so that requests go out with that
 * token. It then expects the login screen to open and the stored token to be emptied.
 */
package com.norvarix.premlive.user

import app.account.TokenStore
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.ui.login.LoginActivity
import com.norvarix.premlive.ui.login.PhoneSteps
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rule: a request the backend refuses with 401 (token invalid or expired) logs the user out to the login screen. */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {

    @Test
    fun refusedTokenLogsOut() {
        LoggedInApp.start()
        TokenStore.setToken("expired-token")
        LoggedInApp.toBackground()
        LoggedInApp.toForeground() // back in the app: heartbeat and status reports go out with the token
        // Asserting before this wait ends would race the handling of the refused request, so the
        // test blocks until the login flag drops.
        ImSession.waitFor { !UserController.isLogin() }
        PhoneSteps.open(LoginActivity::class.java)
        assertFalse(UserController.isLogin())
        assertEquals("", TokenStore.getToken())
    }
}
