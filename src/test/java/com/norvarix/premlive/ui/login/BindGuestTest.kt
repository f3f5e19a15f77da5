/*
 * Logs in a guest, then opens LoginActivity with the guest-binding extra and signs in with an
 * email account through PhoneSteps. Afterwards the activity must be finishing, the login id must
 * still be the guest's, the guest flag must be cleared, and the binding flag must be saved in
 * MMKV.
 */
package com.norvarix.premlive.ui.login

import android.content.Intent
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import config.FeatureConfigHolder
import logging.MmkvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A guest binds a Google account on the login screen opened for binding; the account stays the guest's. */
@RunWith(RobolectricTestRunner::class)
class BindGuestTest {

    @Test
    fun guestBindsGoogleAccount() {
        LoggedInApp.start()
        val guest = UserController.getLogin()
        // nanoTime makes the address different on every run.
        System.setProperty("signin.account", "bob${System.nanoTime()}@example.com")   // an account no one holds yet
        val bind = Robolectric.buildActivity(LoginActivity::class.java,
            Intent().putExtra("/app/activity/login/key/guest", true)).setup().get()
        PhoneSteps.signIn(bind, bind.binding.labelEmail)
        assertTrue(bind.isFinishing)
        // The login id is unchanged: binding attaches the account to the guest instead of
        // switching to another user.
        assertEquals(guest, UserController.getLogin())
        assertFalse(FeatureConfigHolder.getInstance().isGuest)
        assertTrue(MmkvStore.getBoolean2("extra_key_is_binding_guest", false))
    }
}
