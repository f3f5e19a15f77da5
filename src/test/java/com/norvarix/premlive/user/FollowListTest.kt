/*
 * Follows user 100002 through UserController and marks twenty guests as followed, then opens the
 * following list from the Me tab's footer row. The first row must be that user. Scrolling to the
 * end must append the second page and switch load more off. The test finally unfollows 100002 and
 * waits for the callback.
 */
package com.norvarix.premlive.user

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.user.ui.follow.FollowActivity
import com.norvarix.premlive.user.ui.follow.FollowFragment
import com.norvarix.premlive.user.ui.follow.FollowUserAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Me tab's following row opens the follow lists, which show the users followed, page after page. */
@RunWith(RobolectricTestRunner::class)
class FollowListTest {

    @Test
    fun followingListShowsFollowedUser() {
        val main = LoggedInApp.start()
        var followed: Any? = null
        UserController.instance.followUser("100002", true) { followed = it }
        ImSession.waitFor { followed != null }
        // With 100002 this makes 21 followed users: a full page of 20 and a page of 1.
        val guests = ImSession.guestsMarked(20, "followUser")

        Screens.meTab(main).footerLayout.performClick()
        val follows = Screens.open(FollowActivity::class.java)
        val list = follows.supportFragmentManager.fragments.filterIsInstance<FollowFragment>().first()
        ImSession.waitFor { adapter(list).data.isNotEmpty() }
        assertEquals("Maria", adapter(list).data.first().nickname)
        // Paging rule: scrolling to the end of the full first page (20) appends page 2; its short page ends paging.
        (list.view as androidx.recyclerview.widget.RecyclerView).scrollToPosition(20)
        ImSession.waitFor { adapter(list).data.size > 20 }
        assertEquals(listOf("100002") + guests, adapter(list).data.map { it.login })
        // Page 2 returned only 1 of 20, so load more is switched off rather than left for another
        // request.
        assertFalse(adapter(list).loadMoreModule.isEnableLoadMore)
        // followed is reset so the wait below sees the unfollow's own result, not the earlier
        // follow's.
        followed = null
        // Undoes the follow of 100002 so the account does not keep following that user after the
        // test.
        UserController.instance.followUser("100002", false) { followed = it }
        ImSession.waitFor { followed != null }
    }

    private fun adapter(list: FollowFragment) =
        (list.view as androidx.recyclerview.widget.RecyclerView).adapter as FollowUserAdapter
}
