/*
 * Reads the refresh interval from the backend and waits until the home feed lists Anna and the app
 * holds that same interval. A trip to background and back then resets the list's schedule. Anna is
 * put into a call by an invite to a fresh guest, and Robolectric's paused main looper is advanced
 * to just short of the interval, where her status must still be the old one. It is then advanced
 * past the interval, where the refresh must show her busy; the invite is cancelled in finally so
 * she is free for later tests.
 */
package com.norvarix.premlive.helper

import android.os.Looper
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.config.RefreshIntervalConfig
import com.norvarix.premlive.ui.home.CallForYouFragment
import com.norvarix.premlive.ui.home.HomeFollowFragment
import com.norvarix.premlive.ui.home.HomeFragment
import com.norvarix.premlive.video.CallPeer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.UUID

/** The home list asks for its users' online states again only after the interval the backend sets. */
@RunWith(RobolectricTestRunner::class)
class StatusRefreshIntervalTest {

    @Test
    fun onlineDotsRefreshAtTheFetchedInterval() {
        val home = LoggedInApp.start().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // The follow tab is also a CallForYouFragment, so it is excluded to get the main feed.
        val feed = home.childFragmentManager.fragments.filterIsInstance<CallForYouFragment>().first { it !is HomeFollowFragment }
        val interval = (ImSession.get("services/uaa/api/userStatus/getUserStatusRefreshConfig") as Number).toLong()
        val anna = { feed.adapter.data.first { it.getUserId() == "100001" }.getUserInfo().status }
        ImSession.waitFor { feed.adapter.data.any { it.getUserId() == "100001" } && RefreshIntervalConfig.getIntervalMillis() == interval }
        // Back to the app: the list schedules its next refresh from now. Then Anna goes into a call.
        LoggedInApp.toBackground()
        LoggedInApp.toForeground()
        val mate = CallPeer("seed-device-anna", "100001")
        // A new random device id gives a new guest login for Anna to call, so the call involves no
        // other test's user.
        val guest = (CallPeer("r9bg-" + UUID.randomUUID(), "").get("services/uaa/api/user-info/myBasicInfo") as JSONObject).getJSONObject("basicInfo").getString("login")
        val room = (mate.post("services/imrtc/api/room/call/invite", JSONObject().put("login", guest)) as JSONObject).getString("roomId")
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(interval - 100))
            // Runs only tasks that are already due, with short sleeps letting background replies
            // land, so nothing scheduled at the interval can fire here.
            repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            assertEquals("ON_LINE", anna())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            ImSession.waitFor { anna() == "BUSY" }
            assertEquals("BUSY", anna())
        } finally {
            mate.post("services/imrtc/api/room/call/cancel", JSONObject().put("roomId", room))
        }
    }
}
