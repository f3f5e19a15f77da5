/*
 * Checks a new guest's first session. After LoggedInApp.startOnMain the experience card dialog
 * shows. Once it is closed, the home match bar shows the free card count in place of the match
 * price, and the Me tab shows the same count. The expected texts need the backend to give exactly
 * one video card.
 */
package com.norvarix.premlive.business

import android.view.View
import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.ui.card.NewUserExperienceCardDialog
import com.norvarix.premlive.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A new guest's first login asks the backend for the new-user cards; the experience-card popup then shows, and the card count the backend holds shows on the home match bar and the Me tab. */
@RunWith(RobolectricTestRunner::class)
class NewUserCardTest {

    @Test
    fun newGuestGetsExperienceCardPopup() {
        val main = LoggedInApp.startOnMain()
        // The resume in startOnMain queues the popups; the dialog shows once the card answer has
        // arrived.
        ImSession.waitFor { ShadowDialog.getLatestDialog() is NewUserExperienceCardDialog }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("latest dialog: $dialog", dialog is NewUserExperienceCardDialog && dialog.isShowing)

        // Closing the popup reloads the counts: the one video card given shows instead of the match price.
        dialog.findViewById<View>(R.id.dismissView).performClick()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // isShown needs the view and all its parents visible, so this waits until the reload
        // reveals the count.
        ImSession.waitFor { home.binding.tvFreeTimes.isShown }
        assertEquals("Free format 1", home.binding.tvFreeTimes.text.toString())
        // The match price is hidden while a free card is shown.
        assertTrue(!home.binding.userRandomMatch.isShown)

        // Index 3 is the Me tab; its views are found through the activity's whole view tree.
        main.switchToTab(3)
        // The safe call also covers the layout not being inflated yet.
        ImSession.waitFor { main.findViewById<View>(R.id.layoutFreeCard)?.isShown == true }
        assertEquals("1 free cards", main.findViewById<TextView>(R.id.freeCardText).text.toString())
    }
}
