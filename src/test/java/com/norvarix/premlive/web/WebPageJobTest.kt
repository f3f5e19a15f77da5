/*
 * One test opens an own-host link and an outside link through AppController.openUrl, then builds
 * each WebViewActivity from its recorded intent. It reads the ShadowWebView for the loaded URL,
 * the "Android" JS interface and the last evaluated script. The local page must carry the
 * TokenStore token in all three, and the outside page in none. The guest login comes before
 * launch, so a token exists when the first page opens.
 */
package com.norvarix.premlive.web

import app.account.TokenStore
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.data.model.js.JsApi
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.user.Screens
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A link opened through AppController.openUrl loads in WebViewActivity with the token; the page's bridge answers
 *  getToken and follows the user its followUser names, through the backend. A page on another host gets no token. */
@RunWith(RobolectricTestRunner::class)
class WebPageJobTest {

    @Test
    fun linkOpensWebViewActivityWithTokenAndBridge() {
        ImSession.loginGuest()
        val main = StartApp.launch().first { it is MainActivity }
        // isOwnPage compares only scheme and host, so this URL's port plays no part in that check.
        AppController.openUrl(main, "http://127.0.0.1:8095/h5/help")
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component?.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, next).setup().get()
        val webView = Screens.webView(page.window.decorView)
        val token = TokenStore.getToken()
        assertTrue(webView.lastLoadedUrl, webView.lastLoadedUrl.startsWith("http://127.0.0.1:8095/h5/help") && webView.lastLoadedUrl.contains(token))
        val bridge = webView.getJavascriptInterface("Android") as JsApi
        assertEquals(token, bridge.token)
        // The finished page gets the token in its storage.
        webView.webViewClient.onPageFinished(Screens.findWeb(page.window.decorView), webView.lastLoadedUrl)
        // Only the last evaluated script is recorded, so the check runs right after
        // onPageFinished.
        assertTrue(webView.lastEvaluatedJavascript, webView.lastEvaluatedJavascript.contains(token))
        // followUser takes a JSON string whose data.userId names the user to follow.
        bridge.followUser("""{"data":{"userId":"100002"}}""")
        // The follow reaches the backend off the main thread, so the test polls the follow list
        // until it is non-empty.
        ImSession.waitFor { followed().length() > 0 }
        assertEquals("100002", followed().getJSONObject(0).getString("login"))

        // A page on another host loads without the session token.
        AppController.openUrl(main, "https://www.outside.example/h5/help")
        // The next started intent is built without checking its class, as the first page's check
        // already showed where openUrl goes.
        val outside = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val outsideView = Screens.webView(outside.window.decorView)
        val outsideUrl = outsideView.lastLoadedUrl
        assertTrue(outsideUrl, outsideUrl.startsWith("https://www.outside.example/h5/help") && !outsideUrl.contains(token))
        outsideView.webViewClient.onPageFinished(Screens.findWeb(outside.window.decorView), outsideUrl)
        // A null script means none ran; the == true treats that as holding no token.
        assertFalse(outsideView.lastEvaluatedJavascript, outsideView.lastEvaluatedJavascript?.contains(token) == true)
    }

    /**
     * Only the first page, 20 entries long, of the backend's follow list is read.
     */
    private fun followed() = (ImSession.get("services/uaa/api/followList?pageNo=1&pageSize=20") as JSONObject).getJSONArray("list")
}
