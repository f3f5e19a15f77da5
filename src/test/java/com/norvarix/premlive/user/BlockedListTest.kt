package com.norvarix.premlive.user

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.user.ui.setting.blocked.BlockedListAdapter
import com.norvarix.premlive.user.ui.setting.blocked.BlockedListFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J40 and J42: settings' blocked-list row opens the blocked list, which shows the user blocked. */
@RunWith(RobolectricTestRunner::class)
class BlockedListTest {

    @Test
    fun blockedListShowsBlockedUser() {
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
    }

    private fun adapter(list: BlockedListFragment) = list.binding.recyclerView.adapter as BlockedListAdapter
}
