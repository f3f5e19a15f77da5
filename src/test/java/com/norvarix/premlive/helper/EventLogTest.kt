/*
 * Starts a logged-in app and reads back from test backend endpoints what it reported for the
 * current login. It first polls the log entries until the time-zone entry arrives, then polls the
 * identifier endpoint until it returns a JSON object for that login.
 */
package com.norvarix.premlive.helper

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own log reports (EventLogger, log/reported) reach the backend: a new login's first-login mark and its time zone; and the login's identifiers (IdentifierHelper, thirdPartiesInfo/update). */
@RunWith(RobolectricTestRunner::class)
class EventLogTest {

    @Test
    fun loginReportsTimeZoneLog() {
        LoggedInApp.start()
        // A lambda so that every poll fetches the log again; the whole response is turned into
        // text and searched for the entry names.
        val logs = { ImSession.get("test/logs?login=" + UserController.instance.getLogin()).toString() }
        ImSession.waitFor { "TIME_ZONE" in logs() }
        assertTrue(logs(), "is_login_first" in logs() && "TIME_ZONE" in logs())
        val me = UserController.instance.getLogin()
        ImSession.waitFor { ImSession.get("test/identifiers?login=$me") is JSONObject }
        assertEquals(me, (ImSession.get("test/identifiers?login=$me") as JSONObject).getString("login"))
    }
}
