/*
 * Checks an incoming call end to end. Tom's peer (login 100004) posts an invite for the guest. The
 * call screen must then ring with the answer view and show his name. Before the guest answers, Tom
 * joins and enters video. After the click, the test expects his accept command and the connected
 * state. Tom's hangup command must close the screen. After his exit, the callee's history must
 * hold one successful row with Tom as caller.
 */
package com.norvarix.premlive.video

import android.Manifest
import android.view.View
import android.widget.TextView
import call.signal.CallStateObject
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.ui.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** User Tom calls the guest; the app rings with the waiting view naming Tom, answering joins the call, and the ended call is in the callee's call history. */
@RunWith(RobolectricTestRunner::class)
class ReceiveCallTest {

    @Test
    fun incomingCallRingsAndAnswerJoins() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val me = ImSession.loginGuest().basicInfo.login!!
        StartApp.launch().first { it is MainActivity }
        // Tom invites only after the IM client reports connected, so the invite signal has a
        // connected client to reach.
        ImSession.waitFor { RCSDKHelper.isConnected() }
        val tom = CallPeer("seed-device-tom", "100004")
        val roomId = (tom.post("services/imrtc/api/room/call/invite", JSONObject().put("login", me)) as JSONObject).getString("roomId")

        val screen = CallPeer.openCallScreen()
        // Both lookups are lambdas because the ringing views exist only once the screen lays out
        // the incoming call; each check looks them up again.
        val waiting = { screen.findViewById<View>(R.id.ll_answer) }
        val caller = { screen.findViewById<TextView>(R.id.tv_user_name) }
        ImSession.waitFor { waiting() != null && caller()?.isShown == true }
        assertNotNull("the waiting view rings", waiting())
        assertTrue("the ringing screen names the caller", caller().isShown && caller().text.toString() == "Tom")
        tom.post("services/imrtc/api/room/call/join", JSONObject().put("roomId", roomId))
        // Tom joins and enters the room before the guest answers, so the answer finds him already
        // in it.
        tom.enterVideo(roomId)
        waiting().performClick()
        tom.awaitCommand("accept")
        ImSession.waitFor { GlobalCallManager.getCallStateLiveData().value == CallStateObject }
        assertEquals(CallStateObject, GlobalCallManager.getCallStateLiveData().value)

        tom.command(me, "hangup", roomId)
        ImSession.waitFor { screen.isFinishing }
        tom.post("services/imrtc/api/room/call/exit", JSONObject().put("roomId", roomId))
        ImSession.waitFor { CallPeer.history(me).isNotEmpty() }
        val row = CallPeer.history(me).single()
        // The expected row has Tom's login as caller and the guest as callee, and the call counts
        // as successful.
        assertEquals(listOf("100004", me, true), listOf(row.callerUid, row.calledUid, row.isSuccess))
    }
}
