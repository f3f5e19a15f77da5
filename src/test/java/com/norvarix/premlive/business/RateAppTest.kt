/*
 * Walks the rate-the-app path. The guest's message cards are spent on the backend, and the video
 * card on a random match with a seeded mate. After the call ends, resuming the main screen opens
 * WalletRechargeDialog. Closing it and then the retain offer must leave ScoreGuideDialog showing.
 */
package com.norvarix.premlive.business

import android.Manifest
import android.view.View
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.base.pay.PaymentRetainDialogFragment
import com.norvarix.premlive.base.ui.dialog.score.ScoreGuideDialog
import com.norvarix.premlive.ui.card.NewUserExperienceCardDialog
import com.norvarix.premlive.ui.pay.WalletRechargeDialog
import com.norvarix.premlive.video.CallPeer
import com.norvarix.premlive.video.CallPeer.Companion.frames
import com.norvarix.premlive.video.GlobalCallManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Rate-the-app: a new guest without coins spends the new-user video card on a random match; back on the main
 * screen the recharge opens, and closing it unpaid through the retain offer queues the rating dialog.
 */
@RunWith(RobolectricTestRunner::class)
class RateAppTest {

    @Test
    fun usedUpFreeCardAsksForRating() {
        // Camera and microphone are granted first so the video call starts without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val main = LoggedInApp.startOnMain()
        ImSession.waitFor { ShadowDialog.getLatestDialog() is NewUserExperienceCardDialog }
        val card = ShadowDialog.getLatestDialog()
        // The message cards given with the video card are used up: while any are left the card countdown doesn't finish.
        repeat(3) { ImSession.useCard("INFORMATION_SEND_FREE_CARD") }
        val mates = CallPeer.mates()
        // Closing the popup reloads the card counts, now without message cards.
        card.findViewById<View>(R.id.dismissView).performClick()
        // About 400 ms of sleeps give the count reload time to answer before the match.
        repeat(20) { ImSession.waitFor { true }; Thread.sleep(20) }
        val (screen, mate) = CallPeer.matchOnHome(main, mates)
        // The app hangs up and the mate leaves too; the wait holds until GlobalCallManager reports
        // no active call.
        GlobalCallManager.hangupCall()
        mate.leaveVideo()
        frames { !GlobalCallManager.isCallActive() }
        // Finishing the call screen puts main back on top; the pause and resume below are what
        // Android would run then.
        screen.finish()

        // Back on the main screen the used-up card opens the recharge, which asks for a rating when closed unpaid.
        StartApp.controllers.first { it.get() === main }.pause().resume()
        // A lambda, since the dialog's view exists only once a fragment with this tag is shown.
        val wallet = { main.supportFragmentManager.findFragmentByTag(WalletRechargeDialog::class.java.simpleName)?.view }
        frames { wallet()?.findViewById<View>(R.id.walletTop) != null }
        // Clicking walletTop closes the recharge unpaid, which brings up the retain offer.
        wallet()!!.findViewById<View>(R.id.walletTop).performClick()
        val retain = { ShadowDialog.getShownDialogs().filterIsInstance<PaymentRetainDialogFragment>().lastOrNull() }
        frames { retain()?.isShowing == true }
        // Closing the retain offer ends the unpaid exit, which queues the rating dialog.
        retain()!!.findViewById<View>(R.id.closeButton)!!.performClick()
        frames { ShadowDialog.getLatestDialog() is ScoreGuideDialog }
        // The rating dialog must be the latest dialog and still showing.
        assertTrue("latest dialog: ${ShadowDialog.getLatestDialog()}", ShadowDialog.getLatestDialog().let { it is ScoreGuideDialog && it.isShowing })
    }
}
