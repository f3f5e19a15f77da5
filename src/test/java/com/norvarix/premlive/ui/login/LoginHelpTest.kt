/*
 * Makes the sign-in answer come back cancelled and waits for the FeedbackDialog help sheet. It
 * then taps the sheet's customer-service row and checks that the WebViewDialog it opens loaded a
 * URL with the feedback path.
 */
package com.norvarix.premlive.ui.login

import android.app.Activity
import android.net.Uri
import android.view.View
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.R
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.ui.dialog.login.FeedbackDialog
import com.norvarix.premlive.user.Screens
import com.norvarix.premlive.web.WebViewDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Login help: a sign-in that fails shows the error tip with the help sheet, whose customer-service row opens the feedback page (full-screen web dialog). */
@RunWith(RobolectricTestRunner::class)
class LoginHelpTest {

    @Test
    fun failedSignInOffersFeedbackPage() {
        val login = StartApp.launch().last() as LoginActivity
        // No signin.account is set, so the Google sign-in stand-in answers cancelled.
        PhoneSteps.answerSignIn(login, login.binding.labelEmail, Activity.RESULT_CANCELED)
        // The wait ends only when the newest dialog is the help sheet, not on any dialog at all.
        ImSession.waitFor { ShadowDialog.getLatestDialog() is FeedbackDialog }
        val help = ShadowDialog.getLatestDialog()
        // The message carries the dialog that was found, so a failure shows what was on top
        // instead.
        assertTrue("latest dialog: $help", help is FeedbackDialog && help.isShowing && login.binding.labelRegion.isShown)

        help.findViewById<View>(R.id.customerService).performClick()
        ImSession.waitFor { ShadowDialog.getLatestDialog() is WebViewDialog }
        val page = ShadowDialog.getLatestDialog() as WebViewDialog
        // Only the path is compared, so the host and query of the loaded URL may vary.
        assertEquals("/to-h5/feedback", Uri.parse(Screens.webView(page.window!!.decorView).lastLoadedUrl).path)
    }
}
