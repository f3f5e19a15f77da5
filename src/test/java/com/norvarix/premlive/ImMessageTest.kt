/*
 * Drives one message round. It starts the app, logs in a guest as the login screen would and waits
 * for the IM client to connect. Then sendAsAnna posts a text to the guest's login, and the main
 * screen's unread dot must show 1.
 */
package com.norvarix.premlive

import android.view.View
import android.widget.TextView
import com.norvarix.premlive.ImSession.loginGuest
import com.norvarix.premlive.ImSession.sendAsAnna
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After the app's start and a guest login the IM client connects; Anna's message raises the badge. */
@RunWith(RobolectricTestRunner::class)
class ImMessageTest {

    @Test
    fun messageFromAnotherUserRaisesUnreadBadge() {
        val main = StartApp.launch().first { it is MainActivity }
        val me = loginGuest()
        waitFor { RCSDKHelper.isConnected() }
        // waitFor returns at its deadline even if the client never connected, so this assert is
        // what reports it.
        assertTrue("IM connected", RCSDKHelper.isConnected())

        // The target is the guest's login taken from the login answer.
        sendAsAnna(me.basicInfo.login!!, "hello")
        val badge = main.findViewById<TextView>(com.norvarix.premlive.base.R.id.messageRedDot)
        waitFor { badge.visibility == View.VISIBLE }
        // One message was sent, so the count must be exactly 1.
        assertEquals("1", badge.text.toString())
    }
}
