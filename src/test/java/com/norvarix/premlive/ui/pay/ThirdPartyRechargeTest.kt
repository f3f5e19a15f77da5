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
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J32: an ad-attributed user routed to a third-party channel pays on the channel's page; the order answered unpaid on return credits nothing. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyRechargeTest {

    @Test
    fun thirdPartyOrderAnsweredUnpaidCreditsNothing() {
        val main = LoggedInApp.start()
        AcquisitionStore.setUserAcquisition("Facebook")
        ImSession.call("POST", "test/pay/jumpType", JSONObject().put("login", UserController.getLogin())
            .put("type", "THIRD_PARTY_PLATFORM").put("channel", "CARD"), null)
        AppController.openChat(main, 3, "", true)
        val wallet = { main.supportFragmentManager.findFragmentByTag(WalletRechargeDialog::class.java.simpleName)?.view }
        ImSession.waitFor { (wallet()?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.itemCount ?: 0) > 0 }
        wallet()!!.findViewById<View>(R.id.continueTv).performClick()

        val app = shadowOf(RuntimeEnvironment.getApplication())
        ImSession.waitFor { app.peekNextStartedActivity()?.toUri(0)?.contains("pay/checkout") == true }
        val page = app.nextStartedActivity.toUri(0)
        val order = Regex("orderNo(=|%3D)(O\\w+)").find(page)!!.groupValues[2]

        // Back from the pay page without paying: the resumed screen queries the order, which is unpaid.
        LoggedInApp.toBackground()
        LoggedInApp.toForeground()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        repeat(50) { ImSession.waitFor { true }; Thread.sleep(20) }
        assertEquals("PENDING", (ImSession.get("services/wallet/api/pay/queryOrder?orderId=$order") as JSONObject).getString("payStatus"))
        assertEquals(0L, ImSession.coins())
    }
}
