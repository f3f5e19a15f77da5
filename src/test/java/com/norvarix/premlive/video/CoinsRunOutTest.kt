/*
 * Follows one short-balance call from start to end. The guest buys the 100-coin pack through a
 * CallPeer that shares the app's device id, then calls peer 100001, who accepts the invited room.
 * Once connected, the test checks the charged wallet and the countdown banner, then hangs up and
 * waits for the peer's hangup command and for the screen to close.
 */
package com.norvarix.premlive.video

import android.Manifest
import android.widget.TextView
import call.signal.CallStateObject
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.utils.DeviceUtils
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.video.call.CallHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A guest with 100 coins calls Anna (60 a minute); after the first minute the low-balance countdown shows, and the caller hangs up. */
@RunWith(RobolectricTestRunner::class)
class CoinsRunOutTest {

    @Test
    fun lowBalanceShowsCountdownInCall() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val me = ImSession.loginGuest().basicInfo.login!!
        val main = StartApp.launch().first { it is MainActivity }
        val wallet = CallPeer(DeviceUtils.getDeviceId(), me)
        wallet.buy("coins_100")
        val anna = CallPeer("seed-device-anna", "100001")

        CallHelper.startCall(main, anna.login, 0)
        val screen = CallPeer.openCallScreen()
        anna.accept(me, anna.awaitCommand("invite").getString("roomId"))
        val banner = { screen.findViewById<TextView>(R.id.countDownTv)?.takeIf { it.isShown } }
        // The wait needs both the connected state and a shown banner.
        ImSession.waitFor { GlobalCallManager.getCallStateLiveData().value == CallStateObject && banner() != null }
        // 100 coins less the 60 charged for the first minute leaves 40.
        assertEquals(40L, wallet.coins())
        // The countdown counts in seconds, so its text has to end with s.
        assertTrue("countdown ${banner()?.text}", banner()!!.text.endsWith("s"))

        GlobalCallManager.hangupCall()
        anna.awaitCommand("hangup")
        ImSession.waitFor { screen.isFinishing }
    }
}
