/*
 * Opens the chat with Anna as a coinless guest and gives a rose twice. First the toast must be the
 * insufficient-coins message and Anna's received messages must hold no gift from this login. After
 * coins are bought, the rose must reach her and the backend balance must read 80.
 */
package com.norvarix.premlive.im.chat

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.RCSDKHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** With no coins the rose is refused with the insufficient-coins toast and nothing is sent; after buying coins it is charged and Anna gets it. */
@RunWith(RobolectricTestRunner::class)
class ChatGiftTest {

    @Test
    fun roseNeedsCoinsThenIsChargedAndSent() {
        val main = LoggedInApp.start()
        waitFor { RCSDKHelper.isConnected() }
        val page = ChatPage.open(main, "100001")

        ChatPage.giveRose(page)
        waitFor { ChatPage.toastText() != null }
        assertEquals(page.getString(R.string.im_insufficient_conins), ChatPage.toastText())
        // A message counts as the gift only if it has the gift object name and was sent by the
        // current login, so gifts from other senders are ignored.
        val gift = { m: JSONObject -> m.getString("objectName") == "chat:GiveGift" && m.getString("senderUserId") == UserController.getLogin() }
        assertTrue(ImSession.receiveAsAnna().none(gift))

        ImSession.buyCoins()
        waitFor { UserController.getUserId() == 100L } // the app's coin balance, reloaded on the pay-success event
        ChatPage.giveRose(page)
        val annaGot = mutableListOf<JSONObject>()
        waitFor { annaGot.addAll(ImSession.receiveAsAnna(0)); annaGot.any(gift) }
        assertTrue("$annaGot", annaGot.any(gift))
        assertEquals(80L, ImSession.coins())
    }
}
