/*
 * Checks the decline path of an incoming call. Tom (login 100004) posts an invite, the guest
 * clicks ll_decline on the call screen, and Tom's peer must receive a refuse command. The screen
 * must then finish with no active call. The private conversation with 100004 must come to hold a
 * CallEventMessageContent whose videoMsg result is refuse. chatWithTom reads that conversation
 * from RongCoreClient, and waitFor repeats the read until such a row shows up.
 */
package com.norvarix.premlive.video

import android.Manifest
import android.view.View
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.im.chat.content.CallEventMessageContent
import com.norvarix.premlive.ui.main.MainActivity
import org.json.JSONObject
import io.rong.imlib.IRongCoreCallback
import io.rong.imlib.IRongCoreEnum
import io.rong.imlib.RongCoreClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The guest declines Tom's call; Tom is told it was refused, their chat shows the refused call and the call screen closes. */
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
        // The safe cast skips every message that isn't a call event; a row counts only when its
        // result is exactly refuse.
        val refusedRow = { chatWithTom().any { (it.content as? CallEventMessageContent)?.videoMsg?.result == "refuse" } }
        ImSession.waitFor(refusedRow)
        assertTrue("the chat with Tom shows the refused call", refusedRow())
    }

    /**
     * Asks for at most 20 messages of the private conversation with 100004. If onSuccess has not
     * run by the time getHistoryMessages returns, the result is an empty list. An error also gives
     * an empty list, since onError leaves rows untouched.
     */
    private fun chatWithTom(): List<Message> {
        var rows = emptyList<Message>()
        RongCoreClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "100004", -1, 20,
            object : IRongCoreCallback.ResultCallback<List<Message>>() {
                override fun onSuccess(messages: List<Message>?) { rows = messages.orEmpty() }
                override fun onError(code: IRongCoreEnum.CoreErrorCode?) {}
            })
        return rows
    }
}
