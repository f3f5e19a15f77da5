/*
 * Logs in by phone from the login screen. It picks a region row by its shown name in the country
 * dialog, enters a number and types the code read from the backend. It then checks that both
 * screens finish and that the server stores the number and the region code 62.
 */
package com.norvarix.premlive.ui.login

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.support.user.UserController
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Phone login from the login screen: a region from the country picker, the number, the code the backend sent. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {

    @Test
    fun phoneCodeLogsInWithPickedRegion() {
        val login = StartApp.launch().last() as LoginActivity
        PhoneSteps.tap(login.binding.labelAddress)
        val phone = PhoneSteps.open(LoginPhoneActivity::class.java)

        // Tapping the phone page's footer is what opens the SelectCountryDialog read on the next
        // line.
        PhoneSteps.tap(PhoneSteps.phonePage(phone).footerContainer)
        val picker = ShadowDialog.getLatestDialog() as SelectCountryDialog
        val list = picker.findViewById<RecyclerView>(com.norvarix.premlive.R.id.recyclerList)!!
        var row: TextView? = null
        ImSession.waitFor {
            // Each poll measures the list and lays it out 1080 by 20000 px, so enough rows are
            // bound as children; only bound children are searched for the name.
            list.measure(0, 0); list.layout(0, 0, 1080, 20000)
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstNotNullOfOrNull { it.findViewById<TextView>(com.norvarix.premlive.R.id.nameText)?.takeIf { t -> t.text == "Indonesia" } }
            row != null
        }
        // The click goes to the row's parent, the item view that holds the name text.
        PhoneSteps.tap(row!!.parent as android.view.View)

        val code = PhoneSteps.enterPhone(phone, "81234567")
        code.codeInput.setText(PhoneSteps.sentCode("62", "81234567"))
        ImSession.waitFor { login.isFinishing && phone.isFinishing }
        assertTrue(phone.isFinishing && login.isFinishing && UserController.isLogin())
        val me = runBlocking { KBaseApis.getServer().myBasicInfo() }.data.basicInfo
        assertEquals("81234567", me.phone)
        assertEquals("62", me.regionCode)
    }
}
