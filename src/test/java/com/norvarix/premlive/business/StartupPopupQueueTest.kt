/*
 * Checks the startup popup queue against the test backend: a published latest version far above
 * the app's makes the update dialog due. Each dialog is closed by its own button, and the test
 * waits for the next one to become the latest shown dialog. At each step it also checks that the
 * lower-priority dialogs have not been shown yet, so popups never overlap. The backend's version
 * setting is saved first and put back in finally, so later tests see it unchanged even when an
 * assertion fails.
 */
package com.norvarix.premlive.business

import android.view.View
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.ui.card.NewUserExperienceCardDialog
import com.norvarix.premlive.ui.signin.SignInDialog
import com.norvarix.premlive.ui.update.UpdateDialog
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** With a newer version published, a new guest's queued startup popups show one at a time: update (1000), new-user card (900), check-in (800). */
@RunWith(RobolectricTestRunner::class)
class StartupPopupQueueTest {

    @Test
    fun popupsShowInPriorityOrderOneAfterAnother() {
        // The returned data holds the version setting as it was before this call, which the
        // finally block posts back.
        val was = ImSession.call("POST", "test/version", JSONObject().put("latestVersion", "99.0.0"), null).getJSONObject("data")
        try {
            LoggedInApp.startOnMain()
            ImSession.waitFor { ShadowDialog.getLatestDialog() is UpdateDialog }
            val update = ShadowDialog.getLatestDialog()
            assertTrue("first popup: $update", update is UpdateDialog && update.isShowing)
            assertTrue(ShadowDialog.getShownDialogs().none { it is NewUserExperienceCardDialog || it is SignInDialog })

            update.findViewById<View>(R.id.tvFirst).performClick()
            ImSession.waitFor { ShadowDialog.getLatestDialog() is NewUserExperienceCardDialog }
            val card = ShadowDialog.getLatestDialog()
            assertTrue("second popup: $card", card is NewUserExperienceCardDialog && card.isShowing && !update.isShowing)
            assertTrue(ShadowDialog.getShownDialogs().none { it is SignInDialog })

            card.findViewById<View>(R.id.dismissView).performClick()
            ImSession.waitFor { ShadowDialog.getLatestDialog() is SignInDialog }
            val signIn = ShadowDialog.getLatestDialog()
            assertTrue("next popup: $signIn", signIn is SignInDialog && signIn.isShowing && !card.isShowing)
        } finally {
            ImSession.call("POST", "test/version", was, null)
        }
    }
}
