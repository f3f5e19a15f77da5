/*
 * Grants camera and microphone, spends the guest's video card through ImSession and taps random
 * match with no coins. The test then moves the main looper 100 ms ahead on each poll until a
 * WalletRechargeDialog appears on the top activity. Finally it checks that no call was started.
 */
package com.norvarix.premlive.ui.home

import android.Manifest
import android.os.Looper
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import com.norvarix.premlive.App
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.helper.RandomMatchHelper
import com.norvarix.premlive.ui.pay.WalletRechargeDialog
import com.norvarix.premlive.video.GlobalCallManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A fresh guest (0 coins, its free card used) taps random match; the backend answers 50101 and the wallet recharge opens. */
@RunWith(RobolectricTestRunner::class)
class RandomMatchTest {

    @Test
    fun matchWithoutCoinsOpensRecharge() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = LoggedInApp.start()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // The new-user video card would cover the match: it is used up, so only coins could pay.
        ImSession.useCard("VIDEO_CALL_EXPERIENCE_CARD")
        ImSession.waitFor { RandomMatchHelper.getConfig() != null }
        home.binding.userBottomLayout.performClick()
        // Finds the dialog by its class's simple name, used as the fragment tag on whichever
        // activity is on top. The result is null while no such activity or dialog exists.
        val recharge = { (App.instance.topActivity as? FragmentActivity)?.supportFragmentManager
            ?.findFragmentByTag(WalletRechargeDialog::class.java.simpleName) }
        // The app waits 1 s after the refusal and 0.5 s more before opening the recharge: the clock is moved on as it waits.
        ImSession.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); recharge() != null }
        // The message names the top activity, which helps when the dialog is missing.
        assertNotNull("recharge on ${App.instance.topActivity}", recharge())
        // No call may start when the match could not be paid for.
        assertFalse(GlobalCallManager.isCallActive())
    }
}
