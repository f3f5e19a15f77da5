/*
 * Tom sends a gift to the current login through the backend, then the top-fans screen is opened.
 * It is polled until this week's list names only Tom and the online count reads 1. Tapping the
 * last-week tab loads the other list, which must come back empty.
 */
package com.norvarix.premlive.im

import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.im.patron.MiraRexRankAdapter
import com.norvarix.premlive.video.CallPeer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Tom's gift to the guest ranks him in the guest's top fans of this week (not last week), and the online count shows him. */
@RunWith(RobolectricTestRunner::class)
class TopFansTest {

    @Test
    fun giftRanksTomAmongThisWeeksFans() {
        val main = LoggedInApp.start()
        CallPeer("seed-device-tom", "100004").post("services/uaa/api/gift/send", JSONObject().put("targetLogin", UserController.getLogin()))
        val messages = ImSession.openTopFans(main)

        // The names the week's list shows, once its load has answered.
        val fans = { tag: String -> ImSession.fansList(main, tag)?.let { (it.adapter as MiraRexRankAdapter).data.map { m -> m.nickname } } }
        val online = { messages.requireView().findViewById<TextView>(R.id.titleText).text.toString() }
        waitFor { fans("this_week") == listOf("Tom") && online() == "1" }
        assertEquals(listOf("Tom"), fans("this_week"))
        assertEquals("1", online())

        // The this_week fragment's parent holds the week switch, so the switch is reached through
        // that fragment's tag.
        ImSession.fragments(main.supportFragmentManager).first { it.tag == "this_week" }.requireParentFragment().requireView()
            .findViewById<TextView>(R.id.tvLastWeek).performClick()
        // fans returns null until a fragment tagged last_week exists, so this waits for that tab's
        // list, not for rows in it.
        waitFor { fans("last_week") != null }
        assertEquals(emptyList<String>(), fans("last_week"))
    }
}
