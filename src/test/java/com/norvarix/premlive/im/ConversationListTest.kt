/*
 * Starts the logged-in app, waits for the IM client to connect, has Anna message the current login
 * through the test session and opens the Messages tab. The conversation list fragment is found by
 * searching the whole fragment tree. Anna's row, keyed by her login 100001, is polled until its
 * unread count is 1, and then its text is checked.
 */
package com.norvarix.premlive.im

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.conversation.fragment.ConversationListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A message from Anna shows in the Messages tab's conversation list, with its text and one unread. */
@RunWith(RobolectricTestRunner::class)
class ConversationListTest {

    @Test
    fun messageFromAnnaShowsInListWithUnread() {
        val main = LoggedInApp.start()
        waitFor { RCSDKHelper.isConnected() }
        ImSession.sendAsAnna(UserController.getLogin(), "Are you there?")
        main.switchToTab(2)

        val list = all(main.supportFragmentManager).filterIsInstance<ConversationListFragment>().first()
        val row = { list.conversationAdapter.data.map { it.uiConversationData }.firstOrNull { it.conversationId == "100001" } }
        waitFor { row()?.unreadCount == 1 }
        assertEquals(1, row()?.unreadCount)
        assertEquals("Are you there?", row()?.message)
    }

    /**
     * Depth-first: each fragment, followed by everything under its child manager.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
