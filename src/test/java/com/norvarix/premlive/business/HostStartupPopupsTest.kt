/*
 * Starts on a seeded host's phone with the backend's latest version raised and checks the popup
 * order. The update dialog must show alone first, and MiraRexExplainDialog only after the update
 * closes. A ConfirmDialog that an IM command brings up must show at once. The previous version
 * setting is restored in finally.
 */
package com.norvarix.premlive.business

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.R
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.ui.update.UpdateDialog
import mirarex.MiraRexExplainDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** On host Lena's phone, with a newer version published, the update (1000) shows first; the top-fans brief (500), due 3 s after start, waits until it is closed; the server's upgrade notice shows at once. */
@RunWith(RobolectricTestRunner::class)
class HostStartupPopupsTest {

    @Test
    fun hostSeesUpdateThenTopFansBrief() {
        // The answer's data is the previous version setting, kept for the restore.
        val was = ImSession.call("POST", "test/version", JSONObject().put("latestVersion", "99.0.0"), null).getJSONObject("data")
        try {
            // Logging in on the seeded device before launch makes the app start already signed in
            // as that user.
            ImSession.loginOnPhoneOf("seed-device-lena")
            StartApp.launch()
            ImSession.waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
            // Advancing the clock 4 s passes the brief's 3 s delay, so the asserts below show it
            // is held back by the open update, not by time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            val update = ShadowDialog.getLatestDialog()
            assertTrue("first popup: $update", update is UpdateDialog && update.isShowing)
            // Exactly one dialog has been shown so far.
            assertEquals(listOf(update), ShadowDialog.getShownDialogs())

            // Clicking tvFirst closes the update, which lets the queued brief show.
            update.findViewById<View>(R.id.tvFirst).performClick()
            ImSession.waitFor { ShadowDialog.getLatestDialog() is MiraRexExplainDialog }
            val brief = ShadowDialog.getLatestDialog()
            assertTrue("next popup: $brief", brief is MiraRexExplainDialog && brief.isShowing && !update.isShowing)

            // The server's upgrade notice to the host shows at once, outside the queue.
            ImSession.call("POST", "test/im/command", JSONObject().put("to", "100003").put("objectName", "cmd:chatMateUpGrada"), null)
            // This dialog arrives while the brief is still open, so it is not queued behind it.
            ImSession.waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
            assertEquals("Congrats", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.messageText).text.toString())
        } finally {
            // Restored even when an assert fails, since the version setting is shared backend
            // state.
            ImSession.call("POST", "test/version", was, null)
        }
    }
}
