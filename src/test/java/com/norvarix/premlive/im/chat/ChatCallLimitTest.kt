/*
 * Opens the chat with Anna and taps its voice-call button twice, each time after writing a chosen
 * day-and-count value into the stored key the button reads. An old day with 5 calls must not show
 * the limit notice and must restart the count at 1. Today's date with 5 calls must show the
 * notice. The stored value is saved first and restored in finally.
 */
package com.norvarix.premlive.im.chat

import android.widget.TextView
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.utils.DateUtils
import logging.MmkvStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Rule: the chat header's call button counts the day's calls; with 5 counted today a tap shows the "too many
 * calls" notice, and a new day counts from 0 again. */
@RunWith(RobolectricTestRunner::class)
class ChatCallLimitTest {

    @Test
    fun sixthCallOfTheDayIsStopped() {
        val main = LoggedInApp.start() // a coinless guest: its call attempts are refused, Anna stays free
        val page = ChatPage.open(main, "100001")
        val notice = main.getString(R.string.im_too_mush_voice_call_tips)
        // Matches the notice by its message text, so any other ConfirmDialog that is shown does
        // not count.
        val tooMany = { ShadowDialog.getShownDialogs().any { it is ConfirmDialog && it.isShowing && it.findViewById<TextView>(R.id.messageText)?.text == notice } }
        val key = "key_im_call_times" // the app stores "<day>_<calls>" there
        val before = MmkvStore.getString3(key)
        val tap = { counted: String ->
            Thread.sleep(850) // the button ignores taps within 800 ms of the last
            MmkvStore.putString2(key, counted)
            page.binding.btnVoiceCall.performClick()
        }
        try {
            tap("2000-01-01_5") // five calls on a day gone by: the call goes ahead, counted as the first of today
            assertFalse(tooMany())
            // The assertion message is the stored value, so a failure shows what the app wrote.
            assertTrue(MmkvStore.getString3(key), MmkvStore.getString3(key).endsWith("_1"))
            tap("${DateUtils.getTodayDate()}_5") // five today
            waitFor { tooMany() }
            assertTrue(tooMany())
        } finally {
            MmkvStore.putString2(key, before)
        }
    }
}
