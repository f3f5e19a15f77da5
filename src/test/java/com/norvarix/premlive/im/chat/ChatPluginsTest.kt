/*
 * Turns the backend's chat lock on for one test and turns it off again in a finally block, so a
 * failure cannot leave the lock on for later tests. With the lock on, the page must show the
 * fast-reply list, the first-chat tip and the recharge bar in place of the bottom bar. Tapping the
 * first reply must reach 100001, hide the replies and add the message-cost tip.
 */
package com.norvarix.premlive.im.chat

import android.view.View
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.chat.content.UserLocalTipsMessageContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Plugins: with the backend's chat lock on, a user who never recharged sees the chat's recharge bar for the bottom bar;
 *  the first chat with chat mate Anna shows the first-chat tip and the fast replies; a tapped reply reaches Anna, the replies
 *  hide and the message-cost tip shows chat/base-config's coins. */
@RunWith(RobolectricTestRunner::class)
class ChatPluginsTest {

    @Test
    fun chatLockFastReplyAndPayTipsShow() {
        ImSession.call("POST", "test/chatLock", JSONObject().put("imChatLock", true), null)
        try { lockedChat() } finally { ImSession.call("POST", "test/chatLock", JSONObject().put("imChatLock", false), null) }
    }

    private fun lockedChat() {
        val main = ChatPage.startWithCoins()
        val page = ChatPage.open(main, "100001")
        // Reads the texts of local tip messages only; all other message types are skipped.
        val tips = { page.chatMessageAdapter.data.mapNotNull { (it.rcMessage.content as? UserLocalTipsMessageContent)?.tips?.text } }
        val replies = page.binding.rvFastReply
        // Waiting for adapter position 2 means at least three fast replies are bound before the
        // first one is tapped.
        waitFor { replies.findViewHolderForAdapterPosition(2) != null && "Good match to talk" in tips() && page.binding.layoutRechargeTips.isShown }
        assertEquals(View.VISIBLE, replies.visibility)
        assertEquals(View.VISIBLE, page.binding.layoutRechargeTips.visibility)
        assertEquals(View.GONE, page.binding.layoutBottomBar.visibility)

        replies.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val got = ImSession.receiveAsAnna()
        assertTrue("$got", got.any { it.getString("content").contains("Fast reply") && it.getString("senderUserId") == UserController.getLogin() })
        // The 5 at the end of the tip is the per-message coin cost that the chat configuration
        // reports.
        waitFor { "Send message cost coins tips 5" in tips() }
        assertTrue(tips().toString(), "Send message cost coins tips 5" in tips())
        assertEquals(View.GONE, replies.visibility)
    }
}
