package com.norvarix.premlive.business

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.ui.card.NewUserExperienceCardDialog
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J16: a new guest's first login asks the backend for the new-user cards; the experience-card popup then shows. */
@RunWith(RobolectricTestRunner::class)
class NewUserCardTest {

    @Test
    fun newGuestGetsExperienceCardPopup() {
        LoggedInApp.startOnMain()
        ImSession.waitFor { ShadowDialog.getLatestDialog() is NewUserExperienceCardDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("latest dialog: $dialog", dialog is NewUserExperienceCardDialog && dialog.isShowing)
    }
}
