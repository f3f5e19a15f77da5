/*
 * Logs in, waits for the main screen's first-recharge entrance and opens the offer, which must
 * list one pack. It then pays through payNextPurchaseForTest and checks the GOLD balance and that
 * the entrance hides.
 */
package com.norvarix.premlive.ui.pay

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.base.net.ApiClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A new user's first-recharge entrance opens the offer with the backend's first-recharge pack; buying it credits coins and reward and ends the offer. */
@RunWith(RobolectricTestRunner::class)
class FirstRechargeOfferTest {

    /**
     * Reads the GOLD balance synchronously from the API; inside waitFor this makes a request on
     * every poll.
     */
    private fun balance() = ApiClient.getApi().getCurrency("GOLD").blockingFirst().data

    @Test
    fun firstRechargeOfferIsBoughtOnce() {
        val main = LoggedInApp.start()
        val entrance = main.binding.rootLayout
        ImSession.waitFor { entrance.visibility == View.VISIBLE }
        entrance.performClick()
        val offer = { ShadowDialog.getShownDialogs().filterIsInstance<FirstRechargeDialogV2>().lastOrNull() }
        ImSession.waitFor { (offer()?.findViewById<RecyclerView>(R.id.list)?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, offer()!!.findViewById<RecyclerView>(R.id.list)!!.adapter!!.itemCount)

        // The purchase is armed before Pay is tapped, so the purchase the tap starts is the one
        // paid.
        BillingClient.payNextPurchaseForTest(System.getProperty("backend.url"))
        offer()!!.findViewById<View>(R.id.btnPay)!!.performClick()
        ImSession.waitFor { balance() > 0 }
        // The test expects exactly 400 gold from this one purchase.
        assertEquals(400L, balance())
        ImSession.waitFor { entrance.visibility == View.GONE }
        assertEquals(View.GONE, entrance.visibility)
    }
}
