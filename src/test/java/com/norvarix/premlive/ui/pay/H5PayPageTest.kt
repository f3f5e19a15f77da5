/*
 * Sets the H5 route, taps pay in the wallet and reads the URL the web dialog loaded to check its
 * page, product and source. It then takes the order number from that URL and checks that the order
 * is still pending and no coins were added.
 */
package com.norvarix.premlive.ui.pay

import android.webkit.WebView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.R
import com.norvarix.premlive.web.WebViewDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** H5 route: createOrderPre makes the order and the H5 pay page opens with it; unpaid, it credits nothing. */
@RunWith(RobolectricTestRunner::class)
class H5PayPageTest {

    @Test
    fun payPageCarriesThePreOrder() {
        PaySteps.payFromWallet("H5", "")
        ImSession.waitFor { ShadowDialog.getLatestDialog() is WebViewDialog }
        val url = shadowOf((ShadowDialog.getLatestDialog() as WebViewDialog).findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, url.contains("pay/checkout") && url.contains("productId=coins_100") && url.contains("fromSource=fromPay"))
        // The order number is an O followed by word characters; the !! fails the test if the URL
        // has none.
        val order = Regex("orderNo=(O\\w+)").find(url)!!.groupValues[1]
        assertEquals("PENDING", (ImSession.get("services/wallet/api/pay/queryOrder?orderId=$order") as JSONObject).getString("payStatus"))
        assertEquals(0L, ImSession.coins())
    }
}
