package com.norvarix.premlive.user

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.user.ui.follow.FollowActivity
import com.norvarix.premlive.user.ui.follow.FollowFragment
import com.norvarix.premlive.user.ui.follow.FollowUserAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J38: the Me tab's following row opens the follow lists, which show the user followed. */
@RunWith(RobolectricTestRunner::class)
class FollowListTest {

    @Test
    fun followingListShowsFollowedUser() {
        val main = LoggedInApp.start()
        var followed: Any? = null
        UserController.instance.followUser("100002", true) { followed = it }
        ImSession.waitFor { followed != null }

        Screens.meTab(main).footerLayout.performClick()
        val follows = Screens.open(FollowActivity::class.java)
        val list = follows.supportFragmentManager.fragments.filterIsInstance<FollowFragment>().first()
        ImSession.waitFor { adapter(list).data.isNotEmpty() }
        assertEquals(listOf("Maria"), adapter(list).data.map { it.nickname })
    }

    private fun adapter(list: FollowFragment) =
        (list.view as androidx.recyclerview.widget.RecyclerView).adapter as FollowUserAdapter
}
