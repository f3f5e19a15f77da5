/*
 * Runs a paid outgoing call against the backend. The guest buys coins_550 and calls Anna (login
 * 100001) through CallHelper, and Anna's peer accepts with the roomId taken from her invite
 * command. The test then checks three things. The connected state and the first charge arrive
 * together. The engine's room token is replaced once the clock moves a day ahead. Hanging up
 * closes the screen and leaves exactly one successful row in the caller's history.
 */
package com.norvarix.premlive.video

import android.Manifest
import call.signal.CallStateObject
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.utils.DeviceUtils
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.lib.call.rtc.zego.ZegoRtcHelper
import com.norvarix.premlive.video.call.CallHelper
import im.zego.zegoexpress.ZegoExpressEngine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** A guest who bought coins calls chat mate Anna; she accepts, the call connects and the first minute is charged; near the room token's expiry the app renews it; the hung-up call is in the caller's call history. */
@RunWith(RobolectricTestRunner::class)
class PaidCallTest {

    @Test
    fun acceptedCallConnectsAndCharges() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val me = ImSession.loginGuest()
        val main = StartApp.launch().first { it is MainActivity }
        // wallet is a peer for the guest's own login on this device; it buys the coins and later
        // reads the balance.
        val wallet = CallPeer(DeviceUtils.getDeviceId(), me.basicInfo.login!!)
        wallet.buy("coins_550")
        val anna = CallPeer("seed-device-anna", "100001")

        CallHelper.startCall(main, anna.login, 0)
        val screen = CallPeer.openCallScreen()
        val roomId = anna.awaitCommand("invite").getString("roomId")
        anna.accept(me.basicInfo.login!!, roomId)
        // This waits for both the connected state and a balance below 550, so the equality checks
        // below don't race the first charge.
        ImSession.waitFor { GlobalCallManager.getCallStateLiveData().value == CallStateObject && wallet.coins() < 550 }
        assertEquals(CallStateObject, GlobalCallManager.getCallStateLiveData().value)
        assertFalse("call screen open", screen.isFinishing)
        // 550 coins bought minus one minute at 60 coins gives 490.
        assertEquals("first minute of Anna's 60 charged", 490L, wallet.coins())

        // Reads ZegoExpressEngine's private token field by reflection on every call, so each read
        // sees what the engine holds now. The String? cast lets an unset field read as null.
        val rtcToken = { ZegoExpressEngine::class.java.getDeclaredField("token").apply { isAccessible = true }.get(ZegoRtcHelper.rtcEngine) as String? }
        val first = rtcToken()
        ShadowSystemClock.advanceBy(Duration.ofHours(24)) // past the engine's warning, 30 s before the token expires
        ImSession.waitFor { rtcToken() != first }
        // Besides differing from the first token, the new one must still name the same room, as
        // ";room=<roomId>;" inside it.
        assertTrue("the engine holds a new token of the room: ${rtcToken()}", rtcToken() != first && rtcToken()!!.contains(";room=$roomId;"))

        GlobalCallManager.hangupCall()
        anna.awaitCommand("hangup")
        ImSession.waitFor { screen.isFinishing }
        assertFalse(GlobalCallManager.isCallActive())
        ImSession.waitFor { CallPeer.history(me.basicInfo.login!!).isNotEmpty() }
        // single() fails if the call was recorded twice or not at all.
        val row = CallPeer.history(me.basicInfo.login!!).single()
        assertEquals(listOf(me.basicInfo.login, "100001", true), listOf(row.callerUid, row.calledUid, row.isSuccess))
    }
}
