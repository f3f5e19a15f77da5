/*
 * Taps the top card of the explore stack and checks that the profile screen opened for that card's
 * user id. It then polls the backend's explore list until that id no longer appears. The id is
 * read from the adapter before the tap.
 */
package com.norvarix.premlive.ui.explore

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.data.model.home.HomeBean
import com.norvarix.premlive.user.Screens
import com.norvarix.premlive.user.ui.setting.info.detail.UserDetailInfoActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A tap on the top explore card reports it (the backend keeps it out of the next explore list) and opens that user's profile. */
@RunWith(RobolectricTestRunner::class)
class ExploreCardTapTest {

    @Test
    fun tapReportsAndOpensProfile() {
        val explore = Screens.exploreTab(LoggedInApp.start())
        val first = (explore.recyclerViewDelegate.data[0] as HomeBean).getUserId()

        // Adapter position 0 is the top card. The !! fails the test at once if no view holder is
        // bound there.
        explore.binding.cardStackView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val profile = Screens.open(UserDetailInfoActivity::class.java)
        assertEquals(first, profile.intent.getStringExtra("/key/user/detail/info/userid"))
        // Written as a lambda, so each poll fetches a fresh list of up to 50 logins instead of
        // reusing one response.
        val listed = { (ImSession.get("services/uaa/api/explore/list?pageSize=50") as JSONArray)
            .let { l -> (0 until l.length()).map { l.getJSONObject(it).getJSONObject("commonUserInfo").getString("login") } } }
        // The report reaches the backend asynchronously, so the test polls for the exclusion
        // before asserting it.
        ImSession.waitFor { first !in listed() }
        assertTrue(first !in listed())
    }
}
