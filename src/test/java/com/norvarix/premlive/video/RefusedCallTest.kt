package com.norvarix.premlive.video

import android.Manifest
import android.view.View
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.ui.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J28: the guest declines Tom's call; Tom is told it was refused and the call screen closes. */
@RunWith(RobolectricTestRunner::class)
class RefusedCallTest {

    @Test
    fun declineRefusesTheCall() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val me = ImSession.loginGuest().basicInfo.login!!
        StartApp.launch().first { it is MainActivity }
        ImSession.waitFor { RCSDKHelper.isConnected() }
        val tom = CallPeer("seed-device-tom", "100004")
        tom.post("services/imrtc/api/room/call/invite", JSONObject().put("login", me))

        val screen = CallPeer.openCallScreen()
        ImSession.waitFor { screen.findViewById<View>(R.id.ll_decline) != null }
        screen.findViewById<View>(R.id.ll_decline).performClick()
        tom.awaitCommand("refuse")
        ImSession.waitFor { screen.isFinishing }
        assertFalse(GlobalCallManager.isCallActive())
    }
}
