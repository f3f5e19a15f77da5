/*
 * Taps the bottom guest entry and checks that an age dialog shows while still logged out. It then
 * confirms the dialog and polls until the login screen finishes with a non-empty login stored.
 */
package com.norvarix.premlive.ui.login

import android.os.Looper
import com.norvarix.premlive.R
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.support.user.UserController
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** From the app's start, the guest entry asks for the 18+ confirmation, then logs in and closes the login screen. */
@RunWith(RobolectricTestRunner::class)
class GuestLoginScreenTest {

    @Test
    fun guestEntryConfirmsAgeThenLogsInAndClosesLogin() {
        val login = StartApp.launch().last() as LoginActivity
        login.binding.layoutBottom.performClick()
        // Running the main looper carries out the click's posted work, so the dialog exists before
        // ShadowDialog is asked for it.
        shadowOf(Looper.getMainLooper()).idle()
        val ageDialog = ShadowDialog.getLatestDialog()
        assertTrue(ageDialog.isShowing)
        assertFalse(UserController.isLogin())

        ageDialog.findViewById<android.view.View>(R.id.confirmButton).performClick()
        // The guest login finishes asynchronously, so the main looper is idled every 20 ms for up
        // to 15 s; on timeout the loop just ends and the assertions below fail.
        val deadline = System.currentTimeMillis() + 15_000
        while (!login.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(login.isFinishing)
        assertTrue(UserController.isLogin())
        assertTrue(UserController.getLogin().isNotEmpty())
    }
}
