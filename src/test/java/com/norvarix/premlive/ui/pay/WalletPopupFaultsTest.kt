/*
 * Runs one long scenario on a single app start. The backend is first set up so that a phone guest
 * is on check-in day six, holds a video card and is a buying user with a five-minute offer and the
 * native pay route. Four private steps then run in a fixed order, each taking over the screen
 * state the last one left. The pay step reuses the wallet that the offer step leaves open, and it
 * counts its coins on top of the check-in reward.
 */
package com.norvarix.premlive.ui.pay

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.base.data.model.pay.Recharge
import com.norvarix.premlive.base.pay.GooglePlayDialog
import com.norvarix.premlive.base.pay.PaymentRetainDialogFragment
import com.norvarix.premlive.base.support.user.UserController
import com.norvarix.premlive.ui.home.CallForYouFragment
import com.norvarix.premlive.ui.home.HomeFragment
import com.norvarix.premlive.ui.main.MainActivity
import com.norvarix.premlive.ui.signin.SignInDialog
import logging.FileUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Wallet and popups: tomorrow's check-in reward after day six, the popup queue after a popup queued in the background, an expired offer in the open wallet, Pay on the server's default channel. */
@RunWith(RobolectricTestRunner::class)
class WalletPopupFaultsTest {

    /**
     * Moves the main looper's clock ahead by the given time, running everything posted within it,
     * so timers fire without real waiting.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Only dialogs still showing count, so one that has closed but stays in the shown list is
     * ignored.
     */
    private inline fun <reified T : Dialog> shown() = ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }

    /** One app run (app singletons outlive a Robolectric test, so a class starts the app once): a buying guest on day six of check-in, with a video card, a time-limited offer and the native pay route. */
    @Test
    fun walletAndPopups() {
        val (guest, login) = ImSession.phoneGuest()
        // Five days are already signed on the backend, so today's check-in is day six.
        ImSession.call("POST", "test/user/signInDays", JSONObject().put("login", login).put("days", 5), null)
        guest.post("services/uaa/api/backPack/giveCardForNew", JSONObject())
        ImSession.call("POST", "test/user/buyingUser", JSONObject().put("login", login), null)
        // 300,000 ms gives the offer five minutes, which idle(305_000) later outruns by five
        // seconds.
        ImSession.call("POST", "test/pay/timeLimitOffer", JSONObject().put("login", login).put("millis", 300_000), null)
        ImSession.call("POST", "test/pay/jumpType", JSONObject().put("login", login).put("type", "NATIVE").put("channel", ""), null)
        // All backend setup comes before the app starts, so the startup screens already see it.
        val main = LoggedInApp.startOnMain()

        checkInOnDaySixShowsDaySevenTomorrow()
        popupQueuedInBackgroundLetsLaterPopupsShow()
        expiredOfferLeavesTheRegularPackages(main)
        payGoesOnTheServersDefaultChannel(main)
    }

    /** The startup check-in, confirmed on day six, shows day seven's reward for tomorrow. */
    private fun checkInOnDaySixShowsDaySevenTomorrow() {
        ImSession.waitFor { shown<SignInDialog>() != null }
        val dialog = shown<SignInDialog>()!!
        // The check-in list must hold seven days.
        assertEquals(7, dialog.findViewById<RecyclerView>(R.id.listSignIn)!!.adapter!!.itemCount)
        dialog.findViewById<View>(R.id.btnConfirm)!!.performClick()
        val tomorrow = dialog.findViewById<TextView>(R.id.tvRewardTomorrow)!!
        // The tomorrow text fills in after the confirm is handled, so the wait is on it being
        // non-empty.
        ImSession.waitFor { tomorrow.text.isNotEmpty() }
        assertEquals("tomorrow after day six", "Video call card x1", tomorrow.text.toString())
        dialog.findViewById<View>(R.id.tvClose)!!.performClick()
    }

    /** The remaining-card popup (a DialogFragment) is queued while the app is in the background; back in the app, the first-recharge offer still pops up 10 s later. */
    private fun popupQueuedInBackgroundLetsLaterPopupsShow() {
        LoggedInApp.toBackground()
        idle(3000) // the popup is asked for 3 s after the login, once its video is in
        // The popup waits for the first experience-card video in the base config, so its download
        // path is polled until the file has bytes.
        val video = File(FileUtils.getDownloadPath(UserController.getBaseConfig().experienceCardVideoList[0], null))
        ImSession.waitFor { idle(100); video.length() > 0 }
        repeat(20) { idle(100); Thread.sleep(20) } // the downloader reports the file done in batches
        LoggedInApp.toForeground()
        // 11 s on the clock covers the 10 s delay before the first-recharge offer.
        idle(11_000)
        ImSession.waitFor { shown<FirstRechargeDialogV2>() != null }
        assertTrue("the first-recharge offer after coming back", shown<FirstRechargeDialogV2>() != null)
        // Back on the offer, then closing the retain offer it brings, closes both.
        shown<FirstRechargeDialogV2>()!!.onBackPressed()
        ImSession.waitFor { shown<PaymentRetainDialogFragment>() != null }
        shown<PaymentRetainDialogFragment>()!!.findViewById<View>(R.id.closeButton)!!.performClick()
        ImSession.waitFor { shown<FirstRechargeDialogV2>() == null }
    }

    /** Both home feeds put the offer's banner up (each starting its countdown); when the offer runs out in the open wallet, only the offer goes. */
    private fun expiredOfferLeavesTheRegularPackages(main: MainActivity) {
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // Moving to page 1 makes the pager build that page's feed as well, so both feeds can be
        // counted.
        home.binding.homeViewPager.currentItem = 1
        val feeds = { home.childFragmentManager.fragments.filterIsInstance<CallForYouFragment>() }
        // Each poll idles 100 ms so the feeds can load; both CallForYouFragment feeds must carry
        // the banner header.
        ImSession.waitFor { idle(100); feeds().count { it.adapter.hasHeaderLayout() } == 2 }
        assertEquals("offer banners", 2, feeds().count { it.adapter.hasHeaderLayout() })

        val wallet = PaySteps.openWallet(main)
        @Suppress("UNCHECKED_CAST")
        val products = { (wallet()!!.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<Recharge, *>).data.map { it.productId } }
        ImSession.waitFor { idle(100); products().size == 4 }
        // The time-limited pack comes first, ahead of the three regular packs.
        assertEquals(listOf("coins_lt_800", "coins_100", "coins_550", "coins_1200"), products())
        // 305 s passes the 300 s offer life by 5 s, so the offer expires with the wallet open.
        idle(305_000)
        assertEquals("the offer ends, the packages stay", listOf("coins_100", "coins_550", "coins_1200"), products())
    }

    /** In the channel picker the wallet's Pay opens, the server's default channel is drawn chosen, and Pay buys at once. */
    private fun payGoesOnTheServersDefaultChannel(main: MainActivity) {
        // Reuses the wallet the previous step left open; the !! fails the test if it has closed.
        main.supportFragmentManager.findFragmentByTag(WalletRechargeDialog::class.java.simpleName)!!.requireView().findViewById<View>(R.id.continueTv).performClick()
        val picker = { main.supportFragmentManager.findFragmentByTag(GooglePlayDialog::class.java.simpleName)?.view }
        // The first channel row showing its selected mark is the server's default drawn as chosen.
        ImSession.waitFor { picker()?.findViewById<RecyclerView>(R.id.recyclerView)?.getChildAt(0)?.findViewById<View>(R.id.imgSelected)?.isShown == true }
        val coins = ImSession.coins() // the check-in's 25
        // Armed before Pay, so the purchase the tap starts is paid.
        BillingClient.payNextPurchaseForTest(System.getProperty("backend.url"))
        picker()!!.findViewById<View>(R.id.play).performClick()
        ImSession.waitFor { ImSession.coins() > coins }
        // With the check-in's 25, the balance must end at 125 after one purchase.
        assertEquals("Google Play, drawn chosen, buys at once", coins + 100, ImSession.coins())
    }
}
