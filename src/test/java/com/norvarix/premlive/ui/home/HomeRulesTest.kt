/*
 * Makes every chat mate busy through CallPeer, grants camera and microphone, gives the user coins
 * and taps random match. Once the helper's countdown has started, the main looper's clock jumps 31
 * s and the latest toast must be the no-matches message. The finally block frees the mates again,
 * so the backend is left as it was.
 */
package com.norvarix.premlive.ui.home

import android.Manifest
import android.os.Looper
import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.helper.RandomMatchHelper
import com.norvarix.premlive.video.CallPeer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** With no free chat mate, random match gives up after matchMaxWaitingTime and says so. (Each rule class starts the app once: one JVM per class.) */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {

    /**
     * Starts the app and returns its first HomeFragment.
     */
    private fun home() = LoggedInApp.start().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()

    @Test
    fun matchGivesUpAfterMaxWaitingTime() {
        CallPeer.matesBusy(true)
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            val home = home()
            // Coins are bought first, so the match is not refused for lack of money.
            ImSession.buyCoins()
            // The tap is made only after the random match config has loaded.
            ImSession.waitFor { RandomMatchHelper.getConfig() != null }
            home.binding.userBottomLayout.performClick()
            // No free chat mate: the backend refuses after its wait and the 30 s match countdown starts.
            val helper = HomeFragment::class.java.getDeclaredField("randomMatchHelper").apply { isAccessible = true }.get(home) as HomeRandomMatchHelper
            ImSession.waitFor { !helper.isTimerIdle }
            // 31 s is one second past the countdown, so the countdown's end has certainly run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            // The text is read from the toast's view through its R.id.text TextView. A missing
            // toast gives null, which fails the assertion.
            val toast = ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.text)?.text?.toString()
            assertEquals(home.getString(R.string.app_there_are_no_matches_at_this_time_try_again_later), toast)
        } finally {
            CallPeer.matesBusy(false)
        }
    }
}
