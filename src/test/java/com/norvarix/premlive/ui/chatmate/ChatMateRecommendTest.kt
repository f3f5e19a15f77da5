/*
 * Marks the logged-in user as a buying user through a test endpoint, then moves the main looper's
 * clock eight minutes ahead so the app's timers fire. It then scans the activities the app started
 * for the recommendation screen and launches that intent. The top explore user is read before
 * anything else, so the recommended name can be compared against it.
 */
package com.norvarix.premlive.ui.chatmate

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.base.support.user.UserController
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Host recommendation: a buying user who stays in the app for minutes without a call is recommended a chat mate, whose page opens. */
@RunWith(RobolectricTestRunner::class)
class ChatMateRecommendTest {

    @Test
    fun buyingUserWithoutCallIsRecommendedChatMate() {
        LoggedInApp.start()
        // pageSize=1 fetches only the top explore entry. Its commonUserInfo holds the nickname the
        // recommendation page must show.
        val first = (ImSession.get("services/uaa/api/explore/list?pageSize=1") as JSONArray).getJSONObject(0).getJSONObject("commonUserInfo")
        ImSession.call("POST", "test/user/buyingUser", JSONObject().put("login", UserController.getLogin()), null)
        // The flag is set on the backend. Waiting until the app's config reflects it means the
        // timers run for a buying user.
        ImSession.waitFor { UserController.getBaseConfig().isBuyingUser }

        // idleFor runs every task due within the eight minutes without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(8))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var started: Intent? = null
        ImSession.waitFor {
            // nextStartedActivity removes one recorded intent per call and returns null when none
            // is left, which ends generateSequence. Intents for other screens are dropped along
            // the way.
            started = generateSequence { app.nextStartedActivity }.firstOrNull { it.component?.className == ChatMateRecommendActivity::class.java.name }
            started != null
        }
        // The captured intent is replayed into a new activity, so its extras decide which user the
        // page shows.
        val page = Robolectric.buildActivity(ChatMateRecommendActivity::class.java, started).setup().get()
        assertEquals(first.getString("nickname"), page.findViewById<TextView>(R.id.tv_user_name).text.toString())
    }
}
