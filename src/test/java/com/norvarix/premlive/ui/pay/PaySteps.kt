/*
 * Helpers for the pay-route tests. payFromWallet logs in, marks the user ad-attributed and sets
 * the pay route on the backend before opening the wallet and tapping pay. payPageOrder pulls the
 * order number from the pay page the app starts, and backUnpaid cycles the app through background
 * and foreground, then checks that the order stayed pending.
 */
package com.norvarix.premlive.ui.pay

import android.os.Looper
import android.view.View
import java.time.Duration
import androidx.recyclerview.widget.RecyclerView
import app.account.AcquisitionStore
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.base.support.AppController
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.ui.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Steps the pay-route tests share: a guest the backend routes to a pay route, the pay page, coming back unpaid. */
object PaySteps {

    /** Starts the app as an ad-attributed guest whom the backend routes to [type] (sytJumpType), opens the wallet and taps pay. */
    fun payFromWallet(type: String, channel: String): MainActivity = LoggedInApp.start().also { main ->
        AcquisitionStore.setUserAcquisition("Facebook")
        // The route is set for this user's login, and it is set before the wallet opens.
        ImSession.call("POST", "test/pay/jumpType", JSONObject().put("login", UserController.getLogin())
            .put("type", type).put("channel", channel), null)
        openWallet(main)()!!.findViewById<View>(R.id.continueTv).performClick()
    }

    /** Opens the wallet as the app's recharge entries do, waits for its products and answers its view as it stands at each call. */
    fun openWallet(main: MainActivity): () -> View? {
        AppController.openChat(main, 3, "", true)
        // Returned as a lambda, so each call gets the fragment's current view, or null when it is
        // gone.
        val wallet = { main.supportFragmentManager.findFragmentByTag(WalletRechargeDialog::class.java.simpleName)?.view }
        ImSession.waitFor { (wallet()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        return wallet
    }

    /** Waits for the channel's pay page the app opens and answers its order number. */
    fun payPageOrder(): String {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        ImSession.waitFor { app.peekNextStartedActivity()?.toUri(0)?.contains("pay/checkout") == true }
        // The order number may sit inside an encoded parameter, so the pattern takes = or %3D;
        // group 2 holds the number.
        return Regex("orderNo(=|%3D)(O\\w+)").find(app.nextStartedActivity.toUri(0))!!.groupValues[2]
    }

    /** Back from the pay page without paying: the resumed screen queries the order, which stays unpaid and credits nothing. */
    fun backUnpaid(order: String) {
        LoggedInApp.toBackground()
        LoggedInApp.toForeground()
        // Six seconds of looper time let delayed work posted on resume run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // Fifty rounds of about 20 ms give asynchronous work time to settle before the order is
        // read.
        repeat(50) { ImSession.waitFor { true }; Thread.sleep(20) }
        assertEquals("PENDING", (ImSession.get("services/wallet/api/pay/queryOrder?orderId=$order") as JSONObject).getString("payStatus"))
        assertEquals(0L, ImSession.coins())
    }
}
