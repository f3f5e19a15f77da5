/*
 * Signs in through the labelEmail button with an account name that is new on every run. It checks
 * the session and that the main screen opens the InitUserActivity profile form exactly once, even
 * though both the login and the first user info could open it.
 */
package com.norvarix.premlive.ui.login

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.eventbus.FirstGotUserInfoEvent
import com.norvarix.premlive.base.support.user.UserController
import config.FeatureConfigHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rxbus.EventBus
import java.util.UUID

/** Google login from the login screen with the account the sign-in stand-in answers; a first login shows the profile form once. */
@RunWith(RobolectricTestRunner::class)
class GoogleLoginTest {

    @Test
    fun googleAccountLogsIn() {
        // A random UUID keeps each run's account new, which the first-login form check at the end
        // depends on.
        System.setProperty("signin.account", "ann-${UUID.randomUUID()}@example.com")
        val login = StartApp.launch().last() as LoginActivity
        var gotInfo = false
        // The subscription is made before the tap, so a FirstGotUserInfoEvent raised during
        // sign-in is not missed.
        EventBus.getDefault().subscribe(FirstGotUserInfoEvent::class.java) { gotInfo = true }
        PhoneSteps.signIn(login, login.binding.labelEmail)
        assertTrue(login.isFinishing && UserController.isLogin())
        assertFalse(FeatureConfigHolder.getInstance().isGuest)
        // The main screen opens the form on the login and again on the first user info it then loads.
        ImSession.waitFor { gotInfo }
        assertEquals(1, StartApp.follow().filterIsInstance<InitUserActivity>().size)
    }
}
