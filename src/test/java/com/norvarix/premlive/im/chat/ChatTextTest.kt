/*
 * Checks a round trip with 100001. The sent text must appear in the peer's inbox with this user as
 * sender. Two replies sent back to back must both be listed, in order, as the last two texts.
 */
package com.norvarix.premlive.im.chat

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.base.support.user.UserController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The user opens the chat with Anna and sends a text, which she receives; her reply shows in the chat. */
@RunWith(RobolectricTestRunner::class)
class ChatTextTest {

    @Test
    fun textGoesToAnnaAndHerReplyShows() {
        val main = ChatPage.startWithCoins()
        val page = ChatPage.open(main, "100001")

        ChatPage.send(page, "Hi Anna")
        val got = ImSession.receiveAsAnna()
        assertTrue("$got", got.any { it.getString("content").contains("Hi Anna") && it.getString("senderUserId") == UserController.getLogin() })

        // Two quick replies, which the IM client hands over together: both show.
        ImSession.sendAsAnna(UserController.getLogin(), "Hello, nice to meet you")
        ImSession.sendAsAnna(UserController.getLogin(), "How are you?")
        waitFor { "How are you?" in ChatPage.texts(page) }
        // Comparing the last two texts in order catches a dropped or reordered message when the
        // client delivers both together.
        assertEquals(listOf("Hello, nice to meet you", "How are you?"), ChatPage.texts(page).takeLast(2))
    }
}
