/*
 * Checks two paths for paid purchases kept in the local pay_info records. First the backend fails
 * five handleOrder calls, and the app must show the support dialog, credit nothing and drop its
 * record. Then the test creates an order, marks it paid and saves the record itself. One
 * background and foreground cycle must credit it and clear the record, and a second cycle must not
 * credit it again.
 */
package com.norvarix.premlive.ui.pay

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.db.RealmPayInfo
import com.norvarix.premlive.base.support.AppController
import app.account.TokenStore
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Rules: a paid purchase whose handleOrder tries all fail is left to support; one whose app stopped before handleOrder answered stays in pay_info and is credited once on the next start. */
@RunWith(RobolectricTestRunner::class)
class UnfinishedOrderRetryTest {

    /**
     * queryPayInfo answers through a callback, so this blocks until the callback has run; the list
     * may be empty but not null.
     */
    private fun records(): List<RealmPayInfo> {
        var got: List<RealmPayInfo>? = null
        AppController.queryPayInfo(UserController.getLogin()) { got = it }
        ImSession.waitFor { got != null }
        return got!!
    }

    @Test
    fun unfinishedOrderIsCreditedOnceOnNextStart() {
        val main = LoggedInApp.start()
        val wallet = PaySteps.openWallet(main)

        // The store takes the payment, but the wallet service fails all five of the app's handleOrder tries.
        ImSession.call("POST", "test/pay/failHandleOrder", JSONObject().put("login", UserController.getLogin()).put("times", 5), null)
        BillingClient.payNextPurchaseForTest(System.getProperty("backend.url"))
        wallet()!!.findViewById<View>(R.id.continueTv).performClick()
        val support = { (ShadowDialog.getLatestDialog() as? ConfirmDialog)?.findViewById<TextView>(R.id.messageText)?.text?.toString() }
        ImSession.waitFor { support() == main.getString(R.string.base_order_error_title) }
        assertEquals("the app gives up and offers support", main.getString(R.string.base_order_error_title), support())
        assertEquals(0L, ImSession.coins())
        // Read after the support dialog shows, so the count reflects the state after the app's
        // last try.
        assertEquals("after its last try the app drops the record, leaving the order to support", 0, records().size)

        // Another paid purchase: the app saved its record, then was stopped before handleOrder answered.
        val auth = "Authorization" to TokenStore.getToken()
        val order = ImSession.call("POST", "services/wallet/api/pay/createOrder", JSONObject().put("productId", "coins_100"), auth)
            .getJSONObject("data").getString("orderNo")
        // The purchase token is built from the order number, and the saved receipt below uses the
        // same string.
        ImSession.call("POST", "test/pay/markPaid", JSONObject().put("orderNo", order).put("purchaseToken", "token-$order"), null)
        AppController.savePayInfo(RealmPayInfo().apply { orderNo = order; productId = "coins_100"; receipt = "token-$order"; userId = UserController.getLogin() })
        // The restart waits until the saved record can be read back.
        ImSession.waitFor { records().size == 1 }

        // The next start resumes the main screen, which hands the record to handleOrder.
        LoggedInApp.toBackground()
        LoggedInApp.toForeground()
        ImSession.waitFor { ImSession.coins() > 0 && records().isEmpty() }
        // The balance started at 0 and coins_100 is expected to add 100, so 100 means exactly one
        // credit.
        assertEquals(100L, ImSession.coins())
        assertEquals(0, records().size)
        LoggedInApp.toBackground()
        LoggedInApp.toForeground()
        // Gives any further resume work time to run, so a second credit would show as 200.
        repeat(50) { ImSession.waitFor { true }; Thread.sleep(20) }
        assertEquals("credited once", 100L, ImSession.coins())
    }
}
