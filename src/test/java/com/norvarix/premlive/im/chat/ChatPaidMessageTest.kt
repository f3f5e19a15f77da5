/*
 * Checks that a guest with no coins cannot deliver a paid text. After a send to 100001, a
 * FirstRechargeDialogV2 must be showing, and the peer's inbox must hold nothing from this user.
 * The test starts with LoggedInApp.start instead of startWithCoins, so no coins are bought.
 */
package com.norvarix.premlive.im.chat

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.RCSDKHelper
import com.norvarix.premlive.ui.pay.FirstRechargeDialogV2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Rule: a coinless guest's text to chat mate Anna costs coins it lacks: the backend refuses it (50101), the recharge opens, Anna gets nothing. */
@RunWith(RobolectricTestRunner::class)
class ChatPaidMessageTest {

    @Test
    fun coinlessTextIsRefusedAndOpensRecharge() {
        val main = LoggedInApp.start()
        waitFor { RCSDKHelper.isConnected() }
        ChatPage.send(ChatPage.open(main, "100001"), "Hi Anna, free?")
        // Searches every shown dialog rather than only the latest, so another dialog opened on top
        // does not hide the recharge one.
        val recharge = { ShadowDialog.getShownDialogs().any { it is FirstRechargeDialogV2 && it.isShowing } }
        waitFor { recharge() }
        assertTrue("recharge shown", recharge())
        assertTrue(ImSession.receiveAsAnna(1000).none { it.getString("senderUserId") == UserController.getLogin() })
    }
}
