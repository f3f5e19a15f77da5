/*
 * Checks a deep link opened while the app is not running. LinkActivity is created with a VIEW
 * intent for the chatting path. The screens the app then starts must be splash, main and
 * ChatActivity, in that order. A guest with a filled profile is set up first.
 */
package com.norvarix.premlive

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.account.TokenStore
import com.norvarix.premlive.im.chat.activity.ChatActivity
import com.norvarix.premlive.ui.LinkActivity
import com.norvarix.premlive.ui.SplashActivity
import com.norvarix.premlive.ui.main.MainActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Start: a link tapped while the app is not running goes on as a launch from the icon does, to the main screen, then the link's page. */
@RunWith(RobolectricTestRunner::class)
class LinkColdStartTest {

    @Test
    fun linkFromColdStartOpensMainThenItsPage() {
        // A guest who filled in the profile form on an earlier run.
        ImSession.loginGuest()
        ImSession.call("POST", "services/uaa/api/user-info/fillBaseInfo", JSONObject().put("nickname", "Guest").put("gender", "1")
            .put("birthdayTimestamp", "631152000000"), "Authorization" to TokenStore.getToken())
        // Only create runs, not the full setup, so LinkActivity stays in the created state while
        // the next screen starts.
        val link = Robolectric.buildActivity(LinkActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("premlive://app/jump/chatting?login=100003"))).create()
        // Android destroys LinkActivity only once the next screen shows, so it is still created while the splash starts.
        val screens = StartApp.follow().toMutableList()
        // LinkActivity has handed off to the splash and finished.
        assertTrue(link.get().isFinishing)
        // Each round advances the main looper's clock by 100 ms so delayed starts come due, then
        // collects newly started screens; appending keeps screens from all rounds in start order.
        ImSession.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); screens += StartApp.follow(); screens.any { it is ChatActivity } }
        // Exactly three screens: nothing else may have started in between.
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java, ChatActivity::class.java), screens.map { it.javaClass })
    }
}
