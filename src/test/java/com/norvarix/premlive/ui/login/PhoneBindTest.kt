package com.norvarix.premlive.ui.login

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.support.AppController
import config.FeatureConfigHolder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J6: a logged-in user binds a phone (the page account binding and /jump/phone/bind open) with the code sent to it. */
@RunWith(RobolectricTestRunner::class)
class PhoneBindTest {

    @Test
    fun userBindsPhoneWithCode() {
        val main = LoggedInApp.start()
        AppController.openNotificationPage(main, 2)
        val phone = PhoneSteps.open(LoginPhoneActivity::class.java)
        val code = PhoneSteps.enterPhone(phone, "55501234")
        code.codeInput.setText(PhoneSteps.sentCode("91", "55501234"))
        ImSession.waitFor { phone.isFinishing }
        assertTrue(phone.isFinishing)
        assertEquals("55501234", FeatureConfigHolder.getInstance().session.basicInfo.phone)
        assertEquals("55501234", runBlocking { KBaseApis.getServer().myBasicInfo() }.data.basicInfo.phone)
    }
}
