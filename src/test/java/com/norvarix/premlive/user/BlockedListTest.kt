/*
 * Seeds the blocked list on the backend with one block of user 100002 through UserController plus
 * twenty guests marked by ImSession.guestsMarked. It then opens the list from settings and checks
 * its order and paging. Unblocking the first row through its more button and the confirm dialog
 * must leave only the twenty guests, both in the adapter and on the backend.
 */
package com.norvarix.premlive.user

import android.view.View
import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.user.ui.setting.blocked.BlockedListAdapter
import com.norvarix.premlive.user.ui.setting.blocked.BlockedListFragment
import org.junit.Assert.assertEquals
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Settings' blocked-list row opens the blocked list, which shows the users blocked, page after page; a row unblocks. */
@RunWith(RobolectricTestRunner::class)
class BlockedListTest {

    @Test
    fun blockedListShowsAndUnblocksUser() {
        val main = LoggedInApp.start()
        var blocked: Any? = null
        // The callback only records that a result came back; the test goes on once blocked is
        // non-null, whatever the value.
        UserController.instance.blockUser("100002", true) { blocked = it }
        ImSession.waitFor { blocked != null }
        // Together with 100002 this makes 21 blocked users: one full page of 20 and one more.
        val guests = ImSession.guestsMarked(20, "pullBlack")

        val (screen, rows) = Screens.settings(main)
        rows.settingItem8.performClick()
        var list: BlockedListFragment? = null
        ImSession.waitFor {
            // BlockedListFragment is nested, so the search flattens each top-level fragment's
            // child fragments; list is reassigned on every poll until it is resumed and has data.
            list = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<BlockedListFragment>().firstOrNull()
            list?.isResumed == true && adapter(list!!).data.isNotEmpty()
        }
        assertEquals("Maria", adapter(list!!).data.first().nickname)
        // Paging rule: scrolling to the end of the full first page (20) loads the page after its last id; that short page ends paging.
        val shown = list!!.binding.recyclerView
        // Worked numbers: 21 entries at a page size of 20 give a first page at positions 0 to 19.
        // Scrolling to 20 triggers load more, which returns 1 entry; that short page sets the
        // status to End.
        shown.scrollToPosition(20)
        ImSession.waitFor { adapter(list!!).loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        // The user blocked first leads the list, followed by the guests in the order guestsMarked
        // returned them.
        assertEquals(listOf("100002") + guests, adapter(list!!).data.map { it.login })
        shown.scrollToPosition(0)
        ImSession.waitFor { shown.findViewHolderForAdapterPosition(0) != null }
        shown.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.norvarix.premlive.user.R.id.clickMore).performClick()
        ImSession.waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.norvarix.premlive.base.R.id.confirmButton).performClick()
        // The count drops from 21 to 20 once the unblocked row is removed from the adapter.
        ImSession.waitFor { adapter(list!!).data.size == 20 }
        assertEquals(guests, adapter(list!!).data.map { it.login })
        // A pageSize of 21 is one more than should remain, so a single request returns every entry
        // left on the backend; exactly 20 shows the unblock reached the server.
        val left = ImSession.get("services/uaa/api/user/blackList?pageSize=21") as JSONObject
        assertEquals(20, left.getJSONArray("list").length())
    }

    private fun adapter(list: BlockedListFragment) = list.binding.recyclerView.adapter as BlockedListAdapter
}
