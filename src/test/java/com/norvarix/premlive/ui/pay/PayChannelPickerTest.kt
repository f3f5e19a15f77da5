/*
 * Sets the native route and waits for the channel picker to show exactly two rows in order, then
 * picks the second row and pays. It checks that the backend's channel list marks CARD as last
 * used, then comes back unpaid.
 */
package com.norvarix.premlive.ui.pay

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.R
import com.norvarix.premlive.base.pay.GooglePlayDialog
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Native route: the picker lists the backend's channels for the product; the picked one makes the order and opens its pay page; unpaid, it credits nothing. */
@RunWith(RobolectricTestRunner::class)
class PayChannelPickerTest {

    @Test
    fun pickedChannelMakesTheOrder() {
        val main = PaySteps.payFromWallet("NATIVE", "")
        // These lambdas look the fragment and view up again on every call, since the picker may
        // not exist yet while waiting.
        val picker = { main.supportFragmentManager.findFragmentByTag(GooglePlayDialog::class.java.simpleName)?.view }
        val rows = { picker()?.findViewById<RecyclerView>(R.id.recyclerView) }
        ImSession.waitFor { (rows()?.childCount ?: 0) == 2 }
        assertEquals(listOf("Google Play", "Card"), (0..1).map { rows()!!.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() })
        rows()!!.getChildAt(1).performClick()
        picker()!!.findViewById<View>(R.id.play).performClick()
        val order = PaySteps.payPageOrder()
        val channels = ImSession.get("services/wallet/api/pay/getProductChannelList?productId=coins_100") as JSONArray
        assertEquals("the order is on the picked channel", "CARD",
            (0 until channels.length()).map { channels.getJSONObject(it) }.single { it.getBoolean("isLastUsed") }.getString("key"))
        PaySteps.backUnpaid(order)
    }
}
