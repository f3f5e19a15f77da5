/*
 * Checks the zero-balance path of starting a call. A freshly logged-in guest with no purchase
 * calls peer 100001 through CallHelper.startCall. The test polls the top activity for a fragment
 * tagged with WalletRechargeDialog's simple class name, and afterwards the call must not be
 * active.
 */
package com.norvarix.premlive.video

import androidx.fragment.app.FragmentActivity
import com.norvarix.premlive.App
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.ui.pay.WalletRechargeDialog
import com.norvarix.premlive.video.call.CallHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A fresh guest (0 coins) calls chat mate Anna; the backend refuses with 50101 and the recharge opens. */
@RunWith(RobolectricTestRunner::class)
class CallWithoutCoinsTest {

    @Test
    fun callWithoutCoinsOpensRecharge() {
        ImSession.loginGuest()
        val main = StartApp.launch().first { it is MainActivity }
        CallHelper.startCall(main, "100001", 0)
        // The top activity is read again on each poll, since the dialog may appear on whichever
        // activity is in front.
        val recharge = { (App.instance.topActivity as? FragmentActivity)?.supportFragmentManager
            ?.findFragmentByTag(WalletRechargeDialog::class.java.simpleName) }
        ImSession.waitFor { recharge() != null }
        assertNotNull("recharge on ${App.instance.topActivity}", recharge())
        assertFalse(GlobalCallManager.isCallActive())
    }
}
