/*
 * Opens the wallet and taps pay with no purchase armed, lets the main looper run, then closes the
 * wallet from its top. It checks that the retain offer shows 500 gold while the balance stays
 * zero, both on the server and in the wallet's text.
 */
package com.norvarix.premlive.ui.pay

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.base.pay.PaymentRetainDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Closing the wallet after a purchase answered unpaid keeps the balance and shows the retain offer with the discounted pack. */
@RunWith(RobolectricTestRunner::class)
class RetainOfferTest {

    @Test
    fun closingUnpaidShowsRetainOffer() {
        val main = LoggedInApp.start()
        val wallet = PaySteps.openWallet(main)
        wallet()!!.findViewById<View>(R.id.continueTv).performClick()
        // About a second of idling lets the unanswered purchase settle before the wallet is
        // closed.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        wallet()!!.findViewById<View>(R.id.walletTop).performClick()

        val retain = { ShadowDialog.getShownDialogs().filterIsInstance<PaymentRetainDialogFragment>().lastOrNull() }
        ImSession.waitFor { retain()?.findViewById<TextView>(R.id.goldNumText)?.text?.toString() == "500" }
        assertEquals("500", retain()!!.findViewById<TextView>(R.id.goldNumText)!!.text.toString())
        assertEquals(0L, ImSession.coins())
        assertEquals("0", wallet()!!.findViewById<TextView>(R.id.myCoinTv).text.toString())
    }
}
