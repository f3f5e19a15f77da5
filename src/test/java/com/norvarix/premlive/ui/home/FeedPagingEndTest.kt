/*
 * Waits for the first page of the Call for you feed, then checks two things. The load-more module
 * must have reached End, and the paging delegate must still be on page 1. Both hold only if the
 * app treated the short first page as the last one.
 */
package com.norvarix.premlive.ui.home

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A page shorter than the page size ends paging; the feed asks for no next page. */
@RunWith(RobolectricTestRunner::class)
class FeedPagingEndTest {

    private fun home() = LoggedInApp.start().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()

    @Test
    fun shortPageEndsCallFeedPaging() {
        // The follow feed shares this type, so it is excluded.
        val feed = home().childFragmentManager.fragments.filterIsInstance<CallForYouFragment>().first { it !is HomeFollowFragment }
        ImSession.waitFor { feed.adapter.data.isNotEmpty() }
        // The backend has fewer chat mates than a page (10): the feed loads no more.
        assertEquals(LoadMoreStatus.End, feed.adapter.loadMoreModule.loadMoreStatus)
        // Still on page 1, which shows that no second page was requested.
        assertEquals(1, feed.recyclerViewDelegate.page)
    }
}
