/*
 * Sets the third-party route with the CARD channel and taps pay, then checks that returning unpaid
 * leaves the order pending with no coins.
 */
package com.norvarix.premlive.ui.pay

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An ad-attributed user routed to a third-party channel pays on the channel's page; the order answered unpaid on return credits nothing. */
@RunWith(RobolectricTestRunner::class)
class ThirdPartyRechargeTest {

    @Test
    fun thirdPartyOrderAnsweredUnpaidCreditsNothing() {
        PaySteps.payFromWallet("THIRD_PARTY_PLATFORM", "CARD")
        PaySteps.backUnpaid(PaySteps.payPageOrder())
    }
}
