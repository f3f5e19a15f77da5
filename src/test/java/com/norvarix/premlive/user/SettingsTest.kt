/*
 * Opens settings from the Me tab, taps the fourth setting row and waits for the content-you-see
 * page. It checks the page's switch against the backend's isGoonie flag, then flips the switch
 * twice, to the opposite value and back. Each time it waits until the backend and the switch
 * agree, so the backend ends as it started.
 */
package com.norvarix.premlive.user

import android.os.Looper
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.user.ui.setting.susceptible.ContentYouSeeFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Settings' content-you-see row opens its page; its switch adds, then removes, the LOGIN_BLACKLIST list on the backend. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun contentYouSeeSwitchIsKeptByTheBackend() {
        val (screen, rows) = Screens.settings(LoggedInApp.start())
        rows.settingItem4.performClick()
        var page: ContentYouSeeFragment? = null
        ImSession.waitFor {
            page = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<ContentYouSeeFragment>().firstOrNull()
            page?.isResumed == true
        }
        val switch = page!!.binding.switchItem.switchView
        fun kept() = (ImSession.get("services/uaa/api/base-config/get") as JSONObject).getBoolean("isGoonie")
        val was = kept()
        assertEquals("the page shows the backend's state", was, switch.check)
        // For was = false the loop expects true first, then false again.
        for (on in listOf(!was, was)) {
            switch.performClick()
            ImSession.waitFor { kept() == on && switch.check == on }
            assertEquals(on, kept())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the switch's toggle animation
        }
    }
}
