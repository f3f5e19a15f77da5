/*
 * Builds two call records through the backend and the app's own call path, then checks the
 * Messages screen. Tom's invite opens the ringing screen, the test waits past the 5 s threshold,
 * and the invite is cancelled, giving a missed call. The guest then calls Tom through CallHelper,
 * Tom accepts the invite he receives, and the guest hangs up once the call state reaches
 * CallStateObject. The badge and the three category lists are then polled until they agree with
 * one missed and one matched call.
 */
package com.norvarix.premlive.im

import android.Manifest
import android.view.View
import call.signal.CallStateObject
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.video.CallPeer
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.call.CallHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Tom calls the guest and gives up (a missed call), then the guest calls Tom and they talk (a matched call).
 * The call tab's badge counts the missed call, the categories list each call where it belongs, and calling back
 * from the missed row calls Tom.
 */
@RunWith(RobolectricTestRunner::class)
class CallHistoryTest {

    @Test
    fun callsShowInTheirCategoriesAndCallBackCalls() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val me = ImSession.loginGuest().basicInfo.login!!
        val main = StartApp.launch().first { it is MainActivity } as MainActivity
        waitFor { RCSDKHelper.isConnected() }
        val tom = CallPeer("seed-device-tom", "100004")
        val roomId = (tom.post("services/imrtc/api/room/call/invite", JSONObject().put("login", me)) as JSONObject).getString("roomId")
        val ringing = CallPeer.openCallScreen()
        Thread.sleep(5_500) // calls given up within 5 s are not recorded
        tom.post("services/imrtc/api/room/call/cancel", JSONObject().put("roomId", roomId))
        waitFor { ringing.isFinishing }

        CallHelper.startCall(main, tom.login, 0)
        val screen = CallPeer.openCallScreen()
        // Tom learns of the guest's call from the invite command sent to him, and accepts using
        // that command's roomId.
        tom.accept(me, tom.awaitCommand("invite").getString("roomId"))
        waitFor { GlobalCallManager.getCallStateLiveData().value == CallStateObject }
        GlobalCallManager.hangupCall()
        waitFor { screen.isFinishing }

        val im = CallPeer.messagesTab(main)
        waitFor { im.labelLeft.text == "1" }
        assertEquals("1", im.labelLeft.text.toString())
        im.tabOne.performClick()
        val list = { category: String -> CallPeer.historyList(main, category) }
        // Row counts of the all, missed and matches lists, each null for a list not created yet.
        val rows = { listOf("all", "missed", "matches").map { list(it)?.adapter?.itemCount } }
        // Expected 2, 1, 1: both calls appear in all, Tom's cancelled one in missed, and the
        // talked call in matches.
        waitFor { rows() == listOf(2, 1, 1) }
        assertEquals(listOf(2, 1, 1), rows())

        // Measured and laid out at 1080 × 1920 first, since a RecyclerView creates no view holders
        // before layout.
        val missed = list("missed")!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        missed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.gotoCall).performClick()
        // Tom turns the call-back down, so he isn't left busy for later tests on this backend.
        tom.post("services/imrtc/api/room/call/preReject", JSONObject().put("roomId", tom.awaitCommand("invite").getString("roomId")))
    }
}
