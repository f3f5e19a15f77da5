package com.norvarix.premlive.im.chat

import android.widget.TextView
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J20 rule: the chat header's call button places 5 calls a day; the 6th tap shows the "too many calls" notice instead. */
@RunWith(RobolectricTestRunner::class)
class ChatCallLimitTest {

    @Test
    fun sixthCallOfTheDayIsStopped() {
        val main = LoggedInApp.start()
        val page = ChatPage.open(main, "100001")
        val notice = main.getString(R.string.im_too_mush_voice_call_tips)
        val tooMany = { ShadowDialog.getShownDialogs().any { it is ConfirmDialog && it.findViewById<TextView>(R.id.messageText)?.text == notice } }
        repeat(6) {
            assertFalse("shown after $it calls", tooMany())
            Thread.sleep(850) // the button ignores taps within 800 ms of the previous one
            page.binding.btnVoiceCall.performClick()
            waitFor { true }
        }
        assertTrue(tooMany())
    }
}
