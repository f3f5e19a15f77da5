package com.norvarix.premlive.web

import app.account.TokenStore
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.data.model.js.BaseJsApi
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.ui.web.BaseWebView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J44: a link opened through AppController.openUrl loads in WebViewActivity with the token, and the page's bridge answers it. */
@RunWith(RobolectricTestRunner::class)
class WebPageJobTest {

    @Test
    fun linkOpensWebViewActivityWithTokenAndBridge() {
        ImSession.loginGuest()
        val main = StartApp.launch().first { it is MainActivity }
        AppController.openUrl(main, "http://127.0.0.1:8095/h5/help")
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component?.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, next).setup().get()
        val webView = shadowOf(find(page.window.decorView)!!)
        val token = TokenStore.getToken()
        assertTrue(webView.lastLoadedUrl, webView.lastLoadedUrl.startsWith("http://127.0.0.1:8095/h5/help") && webView.lastLoadedUrl.contains(token))
        assertEquals(token, (webView.getJavascriptInterface("Android") as BaseJsApi).token)
    }

    private fun find(view: View): BaseWebView? =
        view as? BaseWebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
}
