/*
 * Follows user 100002 through UserController and waits for its callback. It then switches the home
 * pager to its second page and checks two things on the follow feed: the single row's nickname and
 * the online status text in that row's data-bound item.
 */
package com.norvarix.premlive.ui.home

import app.binding2.ItemHomeCallBinding
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.R
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A user followed after login shows on the Following tab of the home screen, with her online status. */
@RunWith(RobolectricTestRunner::class)
class FollowingFeedTest {

    @Test
    fun followingTabShowsFollowedUser() {
        val main = LoggedInApp.start()
        var followed: Any? = null
        // The callback value is kept as Any?, so the wait can tell "not answered yet" (null) from
        // the answer, which must then be true.
        UserController.instance.followUser("100002", true) { followed = it }
        ImSession.waitFor { followed != null }
        assertEquals(true, followed)

        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // Page index 1 of the home pager holds the follow feed. Its fragment is looked up after
        // the switch.
        home.binding.homeViewPager.currentItem = 1
        val feed = home.childFragmentManager.fragments.filterIsInstance<HomeFollowFragment>().first()
        // Waits for the page to be resumed as well as filled with data.
        ImSession.waitFor { feed.isResumed && feed.adapter.data.isNotEmpty() }
        assertEquals(listOf("Maria"), feed.adapter.data.map { it.getUserInfo().nickname })
        // The row must be bound to a view holder before its binding can be read.
        ImSession.waitFor { feed.adapter.recyclerView.findViewHolderForAdapterPosition(0) != null }
        // The holder is cast to BaseDataBindingHolder to reach the item binding and its status
        // text view.
        val row = (feed.adapter.recyclerView.findViewHolderForAdapterPosition(0) as BaseDataBindingHolder<*>).dataBinding as ItemHomeCallBinding
        assertEquals(feed.getString(R.string.base_status_online), row.animatedText.text.toString())
    }
}
