/*
 * Opens the chat with Anna after she sends a text, types a reply into the input panel without
 * sending it, and leaves the page. The Messages tab's row for Anna must then show the draft label
 * string followed by the typed text. Reopening the chat must restore that text in its input, which
 * is polled for until it appears.
 */
package com.norvarix.premlive.im.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.im.R
import com.norvarix.premlive.im.conversation.fragment.ConversationListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Drafts: text typed to Anna and left unsent is kept: the Messages list shows it as the chat's draft, and the chat reopened has it in its input. */
@RunWith(RobolectricTestRunner::class)
class ChatDraftTest {

    @Test
    fun unsentTextIsKeptAsDraft() {
        val main = LoggedInApp.start()
        val page = ChatPage.openWithTextFromAnna(main, "Free tonight?")
        page.binding.inputPanel.mBinding.chatMessageInput.setText("Maybe at eight")
        ChatPage.leave(page)

        main.switchToTab(2)
        val list = all(main.supportFragmentManager).filterIsInstance<ConversationListFragment>().first()
        val row = { list.conversationAdapter.data.map { it.uiConversationData }.firstOrNull { it.conversationId == "100001" } }
        waitFor { row() != null }
        // The expected row text is the draft label resource joined to the typed words with no
        // separator.
        assertEquals(main.getString(R.string.message_type_draft) + "Maybe at eight", row()?.message)

        val again = ChatPage.open(main, "100001")
        waitFor { again.binding.inputPanel.mBinding.chatMessageInput.text.toString() == "Maybe at eight" }
        assertEquals("Maybe at eight", again.binding.inputPanel.mBinding.chatMessageInput.text.toString())
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
