package com.norvarix.premlive.business

import android.view.View
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.ui.card.NewUserExperienceCardDialog
import com.norvarix.premlive.ui.signin.SignInDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J17: after a new guest's login the queued startup popups show one at a time, the new-user card (900) before the check-in (800). */
@RunWith(RobolectricTestRunner::class)
class StartupPopupQueueTest {

    @Test
    fun popupsShowInPriorityOrderOneAfterAnother() {
        LoggedInApp.startOnMain()
        ImSession.waitFor { ShadowDialog.getLatestDialog() is NewUserExperienceCardDialog }
        val card = ShadowDialog.getLatestDialog()
        assertTrue("first popup: $card", card is NewUserExperienceCardDialog && card.isShowing)
        assertTrue(ShadowDialog.getShownDialogs().none { it is SignInDialog })

        card.findViewById<View>(R.id.dismissView).performClick()
        ImSession.waitFor { ShadowDialog.getLatestDialog() is SignInDialog }
        val signIn = ShadowDialog.getLatestDialog()
        assertTrue("next popup: $signIn", signIn is SignInDialog && signIn.isShowing && !card.isShowing)
    }
}
