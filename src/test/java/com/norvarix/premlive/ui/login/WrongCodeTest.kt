/*
 * Walks phone login to the code step and types a code that differs from the one the backend sent.
 * It then checks that the divider shows, the wrong-code toast appears and no login happens.
 */
package com.norvarix.premlive.ui.login

import android.view.View
import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.R
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.support.user.UserController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** Error path: a wrong code is refused (40011) and shown: the toast and the clear button; no session. */
@RunWith(RobolectricTestRunner::class)
class WrongCodeTest {

    @Test
    fun wrongCodeIsRefusedAndShown() {
        val login = StartApp.launch().last() as LoginActivity
        PhoneSteps.tap(login.binding.labelAddress)
        val phone = PhoneSteps.open(LoginPhoneActivity::class.java)
        val code = PhoneSteps.enterPhone(phone, "98765432")
        val sent = PhoneSteps.sentCode("91", "98765432")
        // The test types 000000 unless that is the real code, in which case it types 111111, so
        // the typed code is always wrong.
        code.codeInput.setText(if (sent == "000000") "111111" else "000000")
        // The divider turning visible marks that the refusal has been handled.
        ImSession.waitFor { code.dividerView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, code.dividerView.visibility)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_login_wrong_verication_code), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.text).text.toString())
        assertFalse(UserController.isLogin() || phone.isFinishing)
    }
}
