/*
 * Starts the logged-in app and finds the home fragment and its Call for you child. It waits for
 * the feed adapter to fill, then checks that two seeded chat mates' nicknames appear among the
 * rows.
 */
package com.norvarix.premlive.ui.home

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After a guest login the "Call for you" tab lists the backend's online chat mates. */
@RunWith(RobolectricTestRunner::class)
class CallForYouFeedTest {

    @Test
    fun callFeedShowsBackendUsersAfterLogin() {
        val main = LoggedInApp.start()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // HomeFollowFragment also passes the CallForYouFragment filter, so it is ruled out to
        // reach the main feed.
        val feed = home.childFragmentManager.fragments.filterIsInstance<CallForYouFragment>().first { it !is HomeFollowFragment }
        ImSession.waitFor { feed.adapter.data.isNotEmpty() }
        val names = feed.adapter.data.map { it.getUserInfo().nickname }
        // containsAll ignores order and extra users. The full name list is the failure message.
        assertTrue(names.toString(), names.containsAll(listOf("Anna", "Maria")))
    }
}
