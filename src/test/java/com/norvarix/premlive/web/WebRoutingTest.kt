/*
 * Opens links on one local page address through AppController.openUrl and checks what each one
 * shows. The first loop expects a dialog of exactly the listed class, showing and loaded with the
 * link, and dismisses it before the next link. The second loop expects a started activity instead.
 * An ftp link must start nothing.
 */
package com.norvarix.premlive.web

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.user.Screens
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Routing rules (NavigateHelper, WebLauncher): the link's scheme and windowType pick the screen. */
@RunWith(RobolectricTestRunner::class)
class WebRoutingTest {

    @Test
    fun schemeAndWindowTypePickTheScreen() {
        ImSession.loginGuest()
        val main = StartApp.launch().first { it is MainActivity }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val page = "http://127.0.0.1:8114/h5/page?windowType="
        // MINI_MODE matches exactly; the half-screen and full modes match inside a longer type.
        for ((type, dialog) in listOf("MINI_MODE" to WebViewDialog2::class.java,
                "HALF_SCREEN_MODE" to HalfScreenWebDialog::class.java, "DARK_HALF_SCREEN_MODE" to HalfScreenWebDialog::class.java,
                "FULL_MODE" to WebViewDialog::class.java)) {
            AppController.openUrl(main, page + type)
            // Each link is expected to create one dialog, read here as the latest one. The class
            // is compared exactly, so a subclass would fail.
            val shown = ShadowDialog.getLatestDialog()
            assertEquals(type, dialog, shown.javaClass)
            assertTrue(type, shown.isShowing && Screens.webView(shown.window!!.decorView).lastLoadedUrl.startsWith(page + type))
            shown.dismiss()
        }
        // MINI_MODE_2 begins with MINI_MODE yet must open WebViewActivity rather than
        // WebViewDialog2, which the exact MINI_MODE match allows.
        for ((link, screen) in listOf(page + "FULL_ACTIVITY_MODE" to FullWebViewActivity::class.java,
                page + "MINI_MODE_2" to WebViewActivity::class.java,
                "premlive://app/jump/edit/userinfo" to EditMyInfoActivity::class.java)) {
            AppController.openUrl(main, link)
            assertEquals(link, screen.name, app.nextStartedActivity?.component?.className)
        }
        AppController.openUrl(main, "ftp://127.0.0.1:8114/h5/page")
        // Each start in the loop above was read off, so any non-null here could only come from the
        // ftp link.
        assertNull("other schemes open nothing", app.nextStartedActivity)
    }
}
