/*
 * Logs in and switches the main screen to the Me tab at index 3. It reads the nickname straight
 * from the backend and waits until some text view in the tab's layout shows it.
 */
package com.norvarix.premlive.user

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.user.ui.MyFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** After a guest login the Me tab shows the nickname the backend holds for that user. */
@RunWith(RobolectricTestRunner::class)
class MyTabTest {

    @Test
    fun meTabShowsLoggedInUser() {
        val main = LoggedInApp.start()
        main.switchToTab(3)
        val me = main.supportFragmentManager.fragments.first { it is MyFragment }
        // The backend's answer, not a fixed string, is the expected value, so the test holds for
        // whatever nickname the guest was given.
        val nickname = runBlocking { KBaseApis.getServer().myBasicInfo() }.data.nickname
        ImSession.waitFor { nickname in texts(me.view) }
        assertTrue(nickname in texts(me.view))
    }

    /**
     * Collects the text of every TextView below the view, depth-first. A null view, as before the
     * fragment has one, gives an empty list, so the wait retries.
     */
    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
