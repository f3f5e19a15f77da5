package com.norvarix.premlive.im.chat

import android.widget.TextView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J22: with no coins the rose is refused with the insufficient-coins toast and nothing is sent; after buying coins it is charged and Anna gets it. */
@RunWith(RobolectricTestRunner::class)
class ChatGiftTest {

    @Test
    fun roseNeedsCoinsThenIsChargedAndSent() {
        val main = LoggedInApp.start()
        waitFor { RCSDKHelper.isConnected() }
        val page = ChatPage.open(main, "100001")

        giveRose(page)
        waitFor { toastText() != null }
        assertEquals(page.getString(R.string.im_insufficient_conins), toastText())
        val gift = { m: JSONObject -> m.getString("objectName") == "chat:GiveGift" && m.getString("senderUserId") == UserController.getLogin() }
        assertTrue(ImSession.receiveAsAnna().none(gift))

        ImSession.buyCoins()
        waitFor { UserController.getUserId() == 100L } // the app's coin balance, reloaded on the pay-success event
        giveRose(page)
        val annaGot = mutableListOf<JSONObject>()
        waitFor { annaGot.addAll(ImSession.receiveAsAnna(0)); annaGot.any(gift) }
        assertTrue("$annaGot", annaGot.any(gift))
        assertEquals(80L, ImSession.coins())
    }

    private fun toastText(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(com.norvarix.premlive.base.R.id.text)?.text?.toString()

    /** Taps the rose and confirms the dialog. */
    private fun giveRose(page: com.norvarix.premlive.im.chat.fragment.ChatFragment) {
        page.givingRose(page.otherUser!!)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.confirm).performClick()
    }
}
