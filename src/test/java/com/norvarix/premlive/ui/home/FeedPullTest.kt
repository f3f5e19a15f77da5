/*
 * Acts as user 100006 through a CallPeer to report online and offline status, and performs a real
 * pull-to-refresh gesture on the feed's SwipeRefreshLayout. The order of the two watched nicknames
 * before and after the refresh shows that the reload happened and the user who came online moved
 * ahead. The finally block reports the user offline again, so the backend's status is not left
 * changed.
 */
package com.norvarix.premlive.ui.home

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.video.CallPeer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A pull on the "Call for you" feed loads it again; a chat mate who came online since moves up among the online ones. */
@RunWith(RobolectricTestRunner::class)
class FeedPullTest {

    @Test
    fun pullOnFeedReloadsIt() {
        val leo = CallPeer("seed-device-leo", "100006")
        fun leoEvent(type: String) = leo.post("services/uaa/api/userStatus/reportEvent", JSONObject().put("userEventType", type))
        val main = LoggedInApp.start()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        val feed = home.childFragmentManager.fragments.filterIsInstance<CallForYouFragment>().first { it !is HomeFollowFragment }
        // Keeps only the two watched nicknames, in feed order, so other rows cannot affect the
        // comparison.
        val names = { feed.adapter.data.map { it.getUserInfo().nickname }.filter { it == "Lena" || it == "Leo" } }
        ImSession.waitFor { names().size == 2 }
        assertEquals(listOf("Lena", "Leo"), names())
        try {
            // The user goes online only after the first load, so only a reload can show the new
            // order.
            leoEvent("ON_LINE")
            // A finger pulls the list down 300 px from its top and lets go.
            val pull = feed.binding.swipeRefresh
            val down = SystemClock.uptimeMillis()
            // Every event shares the same down time, as one gesture requires, and all touches are
            // at x = 100 px.
            fun touch(action: Int, y: Float) = pull.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100f, y, 0))
            touch(MotionEvent.ACTION_DOWN, 50f)
            // Moves from 60 to 350 in 10 px steps, so the drag grows gradually as a finger would
            // instead of in one jump.
            for (y in 60..350 step 10) touch(MotionEvent.ACTION_MOVE, y.toFloat())
            touch(MotionEvent.ACTION_UP, 350f)
            // The spinner moves to its place; the library asks for the reload at its View.onAnimationEnd, which a device's
            // drawing calls and Robolectric's animation runner does not, so the test calls it once the animation is over.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // mCircleView is the library's private spinner view, so it is read by reflection.
            val spinner = SwipeRefreshLayout::class.java.getDeclaredField("mCircleView").apply { isAccessible = true }.get(pull) as View
            View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
            ImSession.waitFor { names() == listOf("Leo", "Lena") }
            assertEquals(listOf("Leo", "Lena"), names())
            // The spinner must also stop once the reload has answered.
            ImSession.waitFor { !pull.isRefreshing }
            assertFalse(pull.isRefreshing)
        } finally {
            // Runs even when an assertion above fails.
            leoEvent("OFF_LINE")
        }
    }
}
