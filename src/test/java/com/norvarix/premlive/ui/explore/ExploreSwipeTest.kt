/*
 * Presses superLikeIcon and then likeIcon on the explore deck. After each press it checks the
 * backend follow list and the stack manager's top position. The first press follows the top card's
 * user and advances the deck; the second only advances it, so the follow list must still hold
 * exactly the first user.
 */
package com.norvarix.premlive.ui.explore

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.data.model.home.HomeBean
import com.norvarix.premlive.user.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** On the explore tab the follow button follows the top card's user and swipes it; the skip button only swipes. */
@RunWith(RobolectricTestRunner::class)
class ExploreSwipeTest {

    /**
     * Reads page 1, with up to 50 entries, from the backend on every call, so each check sees the
     * current follows.
     */
    private fun followed() = ApiClient.getApi().getFollowList(1, 50).blockingFirst().data.list.map { it.login }

    @Test
    fun likeFollowsAndDislikeSkips() {
        val explore = Screens.exploreTab(LoggedInApp.start())
        // runCatching returns 0 while the adapter data cannot be read yet, so the wait keeps
        // polling instead of throwing.
        val cards = { runCatching { explore.recyclerViewDelegate.data.size }.getOrDefault(0) }
        ImSession.waitFor { cards() >= 2 }
        val first = (explore.recyclerViewDelegate.data[0] as HomeBean).getUserId()
        val second = (explore.recyclerViewDelegate.data[1] as HomeBean).getUserId()

        explore.binding.superLikeIcon.performClick()
        // The follow and the swipe are awaited together, since either may finish first.
        ImSession.waitFor { first in followed() && explore.manager.topPosition == 1 }
        assertEquals(1, explore.manager.topPosition)
        assertEquals(listOf(first), followed())

        explore.binding.likeIcon.performClick()
        ImSession.waitFor { explore.manager.topPosition == 2 }
        assertEquals(2, explore.manager.topPosition)
        // Still exactly one login: the second press must not have followed the second card's user.
        assertEquals(listOf(first), followed())
    }
}
