/*
 * Drives a random match from the home screen through one "next" step. The guest buys coins, is
 * matched with one of the mates, clicks the next control, and that mate's app leaves the room. The
 * test then expects a second invite to a different room, lets that mate accept, and hangs up.
 * Finally it queries each mate's basic info on the backend until none reports BUSY. CallPeer
 * supplies the peers and the matching helpers; GlobalCallManager supplies the app's call state.
 */
package com.norvarix.premlive.video

import android.Manifest
import android.view.ViewGroup
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.DeviceUtils
import com.norvarix.premlive.video.CallPeer.Companion.frames
import org.json.JSONObject
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Next match: a guest with coins is matched with a chat mate; in the call "next" hangs up and hands on to a new random match. */
@RunWith(RobolectricTestRunner::class)
class NextMatchTest {

    @Test
    fun nextHandsOnToANewMatch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = LoggedInApp.start()
        val me = UserController.getLogin()
        // The peer is built from this device's id and the logged-in login, so coins_550 is bought
        // for the guest's own account.
        CallPeer(DeviceUtils.getDeviceId(), me).buy("coins_550")
        val mates = CallPeer.mates()
        val (screen, mate, room) = CallPeer.matchOnHome(main, mates)
        // The next view is looked up again on each call because it may not be inflated yet. The
        // safe casts give null until fl_next_match has a first child that is a ViewGroup.
        val next = { screen.findViewById<ViewGroup>(R.id.fl_next_match)?.getChildAt(0) as? ViewGroup }
        frames { next() != null }
        // The click goes to the inner control: the first child of that first child.
        next()!!.getChildAt(0).performClick()
        mate.leaveVideo() // her app leaves the room on the hang-up

        // The first request may find the guest still in the old room (its exit runs alongside); the match asks again after matchIntervalTime.
        frames { GlobalCallManager.isInviting() && GlobalCallManager.getRoomId() != room }
        // Every mate is passed because the test can't know which one the new match picks.
        val (nextMate, nextRoom) = CallPeer.awaitInvite(*mates)
        assertNotEquals("a new match", room, nextRoom)
        // The new match goes through: the next mate answers, and the guest ends that call.
        nextMate.accept(me, nextRoom)
        frames { CallPeer.connected() }
        GlobalCallManager.hangupCall()
        // True while any mate's otherBasicInfo still reads userStatus BUSY.
        val busy = { mates.any { (ImSession.get("services/uaa/api/user-info/otherBasicInfo?targetLogin=${it.login}") as JSONObject)
            .getJSONObject("basicInfo").getString("userStatus") == "BUSY" } }
        frames { !busy() }
        assertTrue("the mates are free again", !busy())
    }
}
