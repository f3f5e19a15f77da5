package com.norvarix.premlive.video

import android.Manifest
import android.os.Looper
import android.view.ViewGroup
import call.signal.CallStateObject
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.utils.DeviceUtils
import com.norvarix.premlive.helper.RandomMatchHelper
import com.norvarix.premlive.ui.home.HomeFragment
import org.json.JSONObject
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** J30 next match: a guest with coins is matched with a chat mate; in the call "next" hangs up and hands on to a new random match. */
@RunWith(RobolectricTestRunner::class)
class NextMatchTest {

    /** Waits moving the clock 100 ms a turn, so frames, timers and the match's retries run (see setPaused below). */
    private fun frames(done: () -> Boolean) = ImSession.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    @Test
    fun nextHandsOnToANewMatch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = LoggedInApp.start()
        val me = UserController.getLogin()
        CallPeer(DeviceUtils.getDeviceId(), me).buy("coins_550")
        val mates = arrayOf(CallPeer("seed-device-anna", "100001"), CallPeer("seed-device-maria", "100002"), CallPeer("seed-device-lena", "100003"))
        ImSession.waitFor { RandomMatchHelper.getConfig() != null }
        // The match float view's avatar animation restarts itself while matching, and Robolectric moves its clock on with
        // every frame, so one idle would run out the 10 s invite timeout. Paused, frames come only as frames() moves the clock.
        ShadowChoreographer.setPaused(true)
        main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first().binding.userBottomLayout.performClick()
        frames { GlobalCallManager.isInviting() }
        val screen = CallPeer.openCallScreen()
        val (mate, room) = CallPeer.awaitInvite(*mates)
        mate.accept(me, room)
        val next = { screen.findViewById<ViewGroup>(R.id.fl_next_match)?.getChildAt(0) as? ViewGroup }
        // needRefresh: the app confirmed the room, so hanging up exits it on the backend.
        val connected = { GlobalCallManager.getCallStateLiveData().value == CallStateObject && GlobalCallManager.needRefresh }
        frames { connected() && next() != null }
        next()!!.getChildAt(0).performClick()
        mate.leaveVideo() // her app leaves the room on the hang-up

        // The first request may find the guest still in the old room (its exit runs alongside); the match asks again after matchIntervalTime.
        frames { GlobalCallManager.isInviting() && GlobalCallManager.getRoomId() != room }
        val (nextMate, nextRoom) = CallPeer.awaitInvite(*mates)
        assertNotEquals("a new match", room, nextRoom)
        // The new match goes through: the next mate answers, and the guest ends that call.
        nextMate.accept(me, nextRoom)
        frames { connected() }
        GlobalCallManager.hangupCall()
        val busy = { mates.any { (ImSession.get("services/uaa/api/user-info/otherBasicInfo?targetLogin=${it.login}") as JSONObject)
            .getJSONObject("basicInfo").getString("userStatus") == "BUSY" } }
        frames { !busy() }
        assertTrue("the mates are free again", !busy())
    }
}
