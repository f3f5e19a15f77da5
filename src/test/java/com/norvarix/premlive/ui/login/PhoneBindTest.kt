/*
 * Starts logged in, opens the phone screen through openNotificationPage with 2 and binds a random
 * number with the code the backend reports. It then checks the number in both the local session
 * and the server's basic info. Finally it reopens the screen with 3 and enters a fresh code for
 * the same number.
 */
package com.norvarix.premlive.ui.login

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.support.AppController
import config.FeatureConfigHolder
import kotlinx.coroutines.runBlocking
import logging.MmkvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A logged-in user binds a phone with the code sent to it (LoginPhoneActivity type 2, as account binding and
 * /jump/phone/bind open it), then verifies it for a guild payment (type 3, checkVerifyCode). */
@RunWith(RobolectricTestRunner::class)
class PhoneBindTest {

    @Test
    fun userBindsPhoneWithCode() {
        // The five random digits give 90,000 possible numbers per run.
        val number = "555" + (10000..99999).random()   // a phone no other account holds
        val main = LoggedInApp.start()
        AppController.openNotificationPage(main, 2)
        val phone = PhoneSteps.open(LoginPhoneActivity::class.java)
        val code = PhoneSteps.enterPhone(phone, number)
        // sentCode polls the backend until it has a code for this country code and number.
        code.codeInput.setText(PhoneSteps.sentCode("91", number))
        ImSession.waitFor { phone.isFinishing }
        assertTrue(phone.isFinishing)
        assertEquals(number, FeatureConfigHolder.getInstance().session.basicInfo.phone)
        assertEquals(number, runBlocking { KBaseApis.getServer().myBasicInfo() }.data.basicInfo.phone)

        // A minute on (the resend countdown is over), /jump/phone/verify?type=GUILD_PAY checks a new code for that phone.
        MmkvStore.putLong2("verify_code_timer", 0)
        AppController.openNotificationPage(main, 3)
        val verify = PhoneSteps.open(LoginPhoneActivity::class.java)
        // This screen goes straight to the code step, so no number is typed.
        PhoneSteps.codeStep(verify).codeInput.setText(PhoneSteps.sentCode("91", number))
        ImSession.waitFor { verify.isFinishing }
        assertTrue(verify.isFinishing)
    }
}
