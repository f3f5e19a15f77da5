/*
 * Saves the current login, taps the settings delete-account row, and accepts the agreement dialog
 * by ticking its check and then pressing agree. It waits until the settings screen is finishing
 * and the session is logged out. A fresh guest login on the same device must then produce a
 * different login.
 */
package com.norvarix.premlive.user

import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.ui.dialog.ConfirmAgreementDialog
import config.FeatureConfigHolder
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A new guest (no coins, only the new-user cards) deletes the account from settings; the app logs out and the backend forgets the user. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountTest {

    @Test
    fun deleteAccountFromSettings() {
        val main = LoggedInApp.start()
        // Read before deletion, because once logged out the holder no longer carries it for the
        // final comparison.
        val login = FeatureConfigHolder.getInstance().getUserInfo().login
        val (screen, rows) = Screens.settings(main)
        rows.settingItem5.performClick()
        // The new-user cards count as assets, so the app asks the user to agree before deleting.
        ImSession.waitFor { ShadowDialog.getLatestDialog() is ConfirmAgreementDialog }
        val ask = ShadowDialog.getLatestDialog()
        // The agreement check is ticked before agree is pressed, so the agree press comes after
        // the user has agreed.
        ask.findViewById<TextView>(com.norvarix.premlive.base.R.id.agreeCheck).performClick()
        ask.findViewById<TextView>(com.norvarix.premlive.base.R.id.agreeButton).performClick()
        // Both conditions are needed: the screen finishing alone does not prove the session was
        // cleared.
        ImSession.waitFor { screen.isFinishing && !FeatureConfigHolder.getInstance().isLoggedIn() }
        assertFalse(FeatureConfigHolder.getInstance().isLoggedIn())
        // The same device now signs in as a new guest: the old account is gone.
        assertNotEquals(login, ImSession.loginGuest().login)
    }
}
