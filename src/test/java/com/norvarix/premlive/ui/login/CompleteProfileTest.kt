/*
 * Opens InitUserActivity on a logged-in session and fills the index fragment's data-bound form:
 * inputPassword gets the text that is later read back as the nickname, and a tap on layoutPhone
 * makes a choice. It then submits the form and reads the profile back from the backend.
 */
package com.norvarix.premlive.ui.login

import androidx.databinding.DataBindingUtil
import app.binding2.InitUserIndexBinding
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.net.api.KBaseApis
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new account is sent to complete its profile; the nickname and gender entered are saved on the backend. */
@RunWith(RobolectricTestRunner::class)
class CompleteProfileTest {

    @Test
    fun newAccountCompletesProfile() {
        LoggedInApp.start()
        val init = PhoneSteps.open(InitUserActivity::class.java)
        val page = init.supportFragmentManager.fragments.filterIsInstance<InitUserIndexFragment>().first()
        // The fragment's view holds a data binding, which is fetched from it. The !! fails the
        // test at once if there is none.
        val form = DataBindingUtil.getBinding<InitUserIndexBinding>(page.requireView())!!
        form.inputPassword.setText("Maya")
        PhoneSteps.tap(form.layoutPhone)
        PhoneSteps.tap(form.submitButton)
        ImSession.waitFor { init.isFinishing }
        assertTrue(init.isFinishing)
        val me = runBlocking { KBaseApis.getServer().myBasicInfo() }.data.basicInfo
        assertEquals("Maya", me.nickname)
        // The tap on layoutPhone must leave gender 2 saved.
        assertEquals(2, me.gender)
        // needInitInfo must be false after submitting, so the backend no longer marks this account
        // as needing the form.
        assertFalse(me.needInitInfo)
    }
}
