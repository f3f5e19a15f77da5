/*
 * Checks that the backend's online state follows the app's lifecycle: online after login, offline
 * once every open screen is stopped, online again when they restart.
 */
package com.norvarix.premlive.business

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.data.request.UserStatusRequest
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.support.user.UserController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Leaving the app reports the user offline to the backend, coming back reports them online again. */
@RunWith(RobolectricTestRunner::class)
class PresenceTest {

    /**
     * Asks the backend through the app's own ApiClient and blocks for the answer; single throws
     * unless exactly one entry comes back.
     */
    private fun statusOf(login: String) =
        ApiClient.getApi().getUserStatusBatch(UserStatusRequest(listOf(login))).blockingFirst().data.single().userStatus

    @Test
    fun backgroundAndForegroundChangeOnlineState() {
        LoggedInApp.start()
        val me = UserController.instance.getLogin()
        // Status reports reach the backend asynchronously, so each state is polled before it is
        // asserted.
        ImSession.waitFor { statusOf(me) == "ON_LINE" }
        assertEquals("ON_LINE", statusOf(me))

        LoggedInApp.toBackground()
        ImSession.waitFor { statusOf(me) == "OFF_LINE" }
        assertEquals("OFF_LINE", statusOf(me))

        LoggedInApp.toForeground()
        ImSession.waitFor { statusOf(me) == "ON_LINE" }
        assertEquals("ON_LINE", statusOf(me))
    }
}
