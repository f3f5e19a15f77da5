/*
 * Acts first as two seeded devices through CallPeer: one invites user 100003 three times, and the
 * other pre-rejects each room. The test then logs in on that host's device and launches the app.
 * It checks that the home banner shows, and that its text drops by a minute when the main looper's
 * clock moves one minute ahead.
 */
package com.norvarix.premlive.ui.home

import android.os.Looper
import android.view.View
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.video.CallPeer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Host Lena refused three calls in a row, so she is punished; on her phone the home banner shows the time left and counts it down. */
@RunWith(RobolectricTestRunner::class)
class PunishBannerTest {

    @Test
    fun punishedHostSeesCountdownBanner() {
        val tom = CallPeer("seed-device-tom", "100004")
        val lena = CallPeer("seed-device-lena", "100003")
        repeat(3) {
            // Each invite returns a new room, and the reject must name that room's roomId.
            val room = tom.post("services/imrtc/api/room/call/invite", JSONObject().put("login", "100003")) as JSONObject
            lena.post("services/imrtc/api/room/call/preReject", JSONObject().put("roomId", room.getString("roomId")))
        }
        // The login comes after the rejects, so the app's first load already sees the punishment.
        ImSession.loginOnPhoneOf("seed-device-lena")
        // launch returns the started activities; the first MainActivity among them is used.
        val main = StartApp.launch().first { it is MainActivity } as MainActivity
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        val banner = home.binding.layoutPunish
        ImSession.waitFor { banner.root.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, banner.root.visibility)
        // Shows hours and minutes left: 10 minutes reads as 0h 10m, and one idled minute later as
        // 0h 9m.
        assertEquals("0h 10m", banner.punishTimeTv.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals("0h 9m", banner.punishTimeTv.text.toString())
    }
}
