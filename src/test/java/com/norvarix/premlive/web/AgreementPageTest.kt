/*
 * Reaches the agreement row as settingItem9 of the settings screen and parses the URL that the
 * opened page's web view last loaded. Its path must equal the protocol path. Its token and
 * client-language query values must equal TokenStore's token and en.
 */
package com.norvarix.premlive.web

import android.net.Uri
import app.account.TokenStore
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.user.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings' user-agreement row opens the agreement page (ApiUrls) in WebViewActivity with token and client language. */
@RunWith(RobolectricTestRunner::class)
class AgreementPageTest {

    @Test
    fun agreementRowOpensTheAgreementPage() {
        val (_, rows) = Screens.settings(LoggedInApp.start())
        rows.settingItem9.performClick()
        val page = Screens.open(WebViewActivity::class.java)
        val url = Uri.parse(Screens.webView(page.window.decorView).lastLoadedUrl)
        assertEquals("/protocol/2024/PremLive/userAgreement", url.path)
        assertEquals(TokenStore.getToken(), url.getQueryParameter("token"))
        assertEquals("en", url.getQueryParameter("client-language"))
    }
}
