/*
 * Starts a random match while every chat mate is busy, so the match stays in the matching state
 * with its floating bar shown. It then taps the bar's call button. After the cancel the test waits
 * 4 s, frees the mates, waits 4 s more, and checks that no call became active. An active call
 * would show that the backend still paired the cancelled match.
 */
package com.norvarix.premlive.ui.home

import android.Manifest
import android.view.View
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.view.floatview.FloatViewManager
import com.norvarix.premlive.helper.RandomMatchHelper
import com.norvarix.premlive.video.CallPeer
import com.norvarix.premlive.video.GlobalCallManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The user cancels a random match on its floating bar; the match ends, and the backend pairs no chat mate for it. */
@RunWith(RobolectricTestRunner::class)
class MatchCancelTest {

    @Test
    fun cancelledMatchEnds() {
        CallPeer.matesBusy(true)
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            val main = LoggedInApp.start()
            val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
            ImSession.buyCoins()
            ImSession.waitFor { RandomMatchHelper.getConfig() != null }
            home.binding.userBottomLayout.performClick()
            // Matching: the floating match bar is up.
            val bar = { main.findViewById<View>(R.id.matchFloatLayout) }
            // Three conditions are awaited together: the fragment's matching flag, the float
            // manager being active, and the bar's view in the activity.
            ImSession.waitFor { home.isRandomMatching() && FloatViewManager.isActive && bar() != null }
            assertTrue("matching", home.isRandomMatching() && FloatViewManager.isActive && bar() != null)

            Thread.sleep(850) // the bar's double-tap guard
            // Looked up inside the bar, so this is the button on the floating bar, not one on the
            // home screen.
            bar().findViewById<View>(R.id.callButton).performClick()
            ImSession.waitFor { !home.isRandomMatching() }
            assertFalse("matching after cancel", home.isRandomMatching())
            // Once the cancel has reached the backend the mates are free again: the cancelled match pairs none of them.
            val until = System.currentTimeMillis() + 4000
            ImSession.waitFor { System.currentTimeMillis() > until }
            // From here on a still-live match could be paired, so any pairing now would come from
            // a cancel the backend did not get.
            CallPeer.matesBusy(false)
            val after = System.currentTimeMillis() + 4000
            // A second 4 s window in which a late pairing would show up as an active call.
            ImSession.waitFor { System.currentTimeMillis() > after }
            assertFalse("a call for the cancelled match", GlobalCallManager.isCallActive())
        } finally {
            // Repeats the release, so the mates are freed even when an assertion threw earlier.
            CallPeer.matesBusy(false)
        }
    }
}
