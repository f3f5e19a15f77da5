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
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J40 and J42: settings' blocked-list row opens the blocked list, which shows the user blocked; its row unblocks. */
@RunWith(RobolectricTestRunner::class)
class BlockedListTest {

    @Test
    fun blockedListShowsAndUnblocksUser() {
        val main = LoggedInApp.start()
        var blocked: Any? = null
        UserController.instance.blockUser("100002", true) { blocked = it }
        ImSession.waitFor { blocked != null }

        val (screen, rows) = Screens.settings(main)
        rows.settingItem8.performClick()
        var list: BlockedListFragment? = null
        ImSession.waitFor {
            list = screen.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<BlockedListFragment>().firstOrNull()
            list?.isResumed == true && adapter(list!!).data.isNotEmpty()
        }
        assertEquals(listOf("Maria"), adapter(list!!).data.map { it.nickname })

        val shown = list!!.binding.recyclerView
        ImSession.waitFor { shown.findViewHolderForAdapterPosition(0) != null }
        shown.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.norvarix.premlive.user.R.id.clickMore).performClick()
        ImSession.waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.norvarix.premlive.base.R.id.confirmButton).performClick()
        ImSession.waitFor { adapter(list!!).data.isEmpty() }
        assertEquals(emptyList<Any>(), adapter(list!!).data)
        val left = ImSession.get("services/uaa/api/user/blackList?pageSize=20") as JSONObject
        assertEquals(0, left.getJSONArray("list").length())
    }

    private fun adapter(list: BlockedListFragment) = list.binding.recyclerView.adapter as BlockedListAdapter
}
