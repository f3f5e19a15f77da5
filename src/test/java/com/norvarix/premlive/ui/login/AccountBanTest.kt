/*
 * Launches the app to its login screen and, through PhoneSteps, logs the device's visitor account
 * in once so the backend has it. It then bans that account with code 40026 through a test
 * endpoint. Tapping the bottom login area and confirming the dialog must then show
 * AccountBanDialog, leave the user logged out, and keep the login screen open.
 */
package com.norvarix.premlive.ui.login

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.R
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.login.AccountBanDialog
import com.norvarix.premlive.base.utils.DeviceUtils
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Ban rule: a banned account's guest login (40026) opens AccountBanDialog and leaves no session. */
@RunWith(RobolectricTestRunner::class)
class AccountBanTest {

    @Test
    fun bannedGuestSeesBanDialog() {
        val login = StartApp.launch().last() as LoginActivity
        val device = DeviceUtils.getDeviceId()
        // The account is the device id, the same one the app's guest login sends.
        PhoneSteps.call("POST", "auth/login", JSONObject().put("authType", "VISITOR").put("account", device))
        // The ban is set only after the login call above has created the account.
        PhoneSteps.call("POST", "test/user/ban", JSONObject().put("login", device).put("banCode", 40026))

        PhoneSteps.tap(login.binding.layoutBottom)
        PhoneSteps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirmButton))
        ImSession.waitFor { ShadowDialog.getLatestDialog() is AccountBanDialog }
        assertTrue(ShadowDialog.getLatestDialog() is AccountBanDialog)
        // Fails if a session was created or if the login screen began to close.
        assertFalse(UserController.isLogin() || login.isFinishing)
    }
}
