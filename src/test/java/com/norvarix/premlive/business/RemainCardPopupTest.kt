/*
 * Drives the app end to end against the test backend. The guest for this phone is given the
 * new-user cards and marked a buying user through test endpoints before the main screen starts, so
 * the login that follows already sees that state. The test then pumps the main looper, closing the
 * check-in dialog whenever it shows, until the remaining-card dialog fragment is resumed. Finally
 * it checks that the video file the dialog points at is non-empty.
 */
package com.norvarix.premlive.business

import android.os.Looper
import android.view.View
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.ui.card.RemainExperienceCardDialog
import com.norvarix.premlive.ui.signin.SignInDialog
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** A buying (not natural) user who holds a video card is shown the remaining-card popup, with the experience-card video the app downloaded. */
@RunWith(RobolectricTestRunner::class)
class RemainCardPopupTest {

    @Test
    fun remainingCardPopupShowsItsVideo() {
        // This phone's guest holds the new-user cards and is a buying user before the app logs in.
        val (guest, login) = ImSession.phoneGuest()
        guest.post("services/uaa/api/backPack/giveCardForNew", JSONObject())
        ImSession.call("POST", "test/user/buyingUser", JSONObject().put("login", login), null)

        val main = LoggedInApp.startOnMain()
        // Looked up afresh on each call because the dialog fragment is added only once the queue
        // reaches it; it is null until then.
        val remain = { main.supportFragmentManager.fragments.filterIsInstance<RemainExperienceCardDialog>().firstOrNull() }
        // The popup is asked for 3 s after the login, and queued after the daily check-in, which the user closes.
        ImSession.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            (ShadowDialog.getLatestDialog() as? SignInDialog)?.takeIf { it.isShowing }?.findViewById<View>(R.id.tvClose)?.performClick()
            remain()?.isResumed == true
        }
        assertTrue("remaining-card popup", remain()?.isResumed == true)
        assertTrue(remain()!!.videoPath, File(remain()!!.videoPath).length() > 0)
    }
}
