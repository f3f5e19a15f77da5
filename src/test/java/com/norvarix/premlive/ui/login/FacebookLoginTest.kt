/*
 * Taps the login screen's labelPhone sign-in button with an account name set in a system property,
 * then checks that the login screen finishes, a user is logged in and the session is not a guest
 * one.
 */
package com.norvarix.premlive.ui.login

import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.support.user.UserController
import config.FeatureConfigHolder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Facebook login from the login screen with the account the sign-in stand-in answers. */
@RunWith(RobolectricTestRunner::class)
class FacebookLoginTest {

    @Test
    fun facebookAccountLogsIn() {
        System.setProperty("signin.account", "bo@example.com")
        // The last activity started at launch is taken as the login screen, and the cast fails the
        // test if it is anything else.
        val login = StartApp.launch().last() as LoginActivity
        PhoneSteps.signIn(login, login.binding.labelPhone)
        assertTrue(login.isFinishing && UserController.isLogin())
        assertFalse(FeatureConfigHolder.getInstance().isGuest)
    }
}
