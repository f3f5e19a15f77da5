package com.norvarix.premlive.im

import android.Manifest
import androidx.recyclerview.widget.RecyclerView
import call.signal.CallStateObject
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.im.call.fragment.CallHistoryActivity
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.video.CallPeer
import com.norvarix.premlive.video.GlobalCallManager
import com.norvarix.premlive.video.call.CallHelper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J25: after the guest's call with Tom ends, the call history lists it. */
@RunWith(RobolectricTestRunner::class)
class CallHistoryTest {

    @Test
    fun endedCallShowsInHistory() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val me = ImSession.loginGuest().basicInfo.login!!
        val main = StartApp.launch().first { it is MainActivity }
        val tom = CallPeer("seed-device-tom", "100004")
        CallHelper.startCall(main, tom.login, 0)
        val screen = CallPeer.openCallScreen()
        tom.accept(me, tom.awaitCommand("invite").getString("roomId"))
        ImSession.waitFor { GlobalCallManager.getCallStateLiveData().value == CallStateObject }
        GlobalCallManager.hangupCall()
        ImSession.waitFor { screen.isFinishing }

        val history = Robolectric.buildActivity(CallHistoryActivity::class.java).setup().get()
        val rows = { history.findViewById<RecyclerView>(R.id.callHistoryList)?.adapter?.itemCount ?: 0 }
        ImSession.waitFor { rows() > 0 }
        assertTrue("history rows: ${rows()}", rows() > 0)
    }
}
