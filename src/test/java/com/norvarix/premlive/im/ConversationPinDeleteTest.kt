/*
 * Starts with coins, gets a message from Anna and then sends one to Maria, so Maria's chat is the
 * newer one. A table of steps drives the list: each entry is an optional long-press action (login
 * and sheet button) paired with the expected order of chat rows as space-separated logins. That
 * order is polled for and then asserted. The first entry has no action and only checks the
 * starting order.
 */
package com.norvarix.premlive.im

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.chat.ChatPage
import com.norvarix.premlive.im.conversation.bean.UiConversationData.Companion.chatType
import com.norvarix.premlive.im.conversation.dialog.ConversationListItemDialog
import com.norvarix.premlive.im.conversation.fragment.ConversationListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Long-pressing a row opens its sheet; pin puts the older chat with Anna above Maria's newer one, unpin
 * puts it back in time order (newest first), delete takes Maria's row off the list. */
@RunWith(RobolectricTestRunner::class)
class ConversationPinDeleteTest {

    @Test
    fun pinUnpinAndDeleteChangeTheList() {
        val main = ChatPage.startWithCoins()
        ImSession.sendAsAnna(UserController.getLogin(), "Hi, Anna here")
        main.switchToTab(2)
        val list = all(main.supportFragmentManager).filterIsInstance<ConversationListFragment>().first()
        // Only rows of the chat type are kept, so any other kind of row in the list stays out of
        // the order compared.
        val chats = { list.conversationAdapter.data.map { it.uiConversationData }.filter { it.type == chatType } }
        waitFor { chats().any { it.conversationId == "100001" } }
        ChatPage.send(ChatPage.open(main, "100002"), "Hi Maria")
        // The official Team account's welcome is pinned by the list itself and stays on top.
        for ((action, rows) in listOf(null to "100000 100002 100001", ("100001" to R.id.topButton) to "100000 100001 100002",
                ("100001" to R.id.topButton) to "100000 100002 100001", ("100002" to R.id.middleButton) to "100000 100001")) {
            // The steps in order: the top button on Anna's row moves her above Maria, and the same
            // button again returns time order. The middle button on Maria's row then deletes it,
            // while 100000 stays first throughout.
            action?.let { (login, button) -> tap(list, login, button) }
            waitFor { chats().joinToString(" ") { it.conversationId!! } == rows }
            assertEquals(rows, chats().joinToString(" ") { it.conversationId!! })
        }
    }

    /** Long-presses login's row and taps button in the sheet that opens. */
    private fun tap(list: ConversationListFragment, login: String, button: Int) {
        // The index in the adapter's data, which is what the long-click listener takes as its
        // position.
        val at = list.conversationAdapter.data.indexOfFirst { it.uiConversationData.conversationId == login }
        // The row's long press, as the adapter hands it on (the list lies under the chat page, so it has no laid-out rows).
        list.conversationAdapter.getOnItemLongClickListener()!!.onItemLongClick(list.conversationAdapter, list.requireView(), at)
        val sheet = ShadowDialog.getLatestDialog() as ConversationListItemDialog
        sheet.findViewById<TextView>(button)!!.performClick()
        // Waiting for the sheet to close keeps the next step from long-pressing while this sheet
        // is still open.
        waitFor { !sheet.isShowing }
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
}
