/*
 * Opens the profile of user 100002 and waits until its view model holds that user's basic info. It
 * taps Video call and expects the wallet recharge dialog in the profile's fragment manager while
 * the profile stays open. Then it opens the title bar's menu, picks block and confirms, and
 * expects the profile to finish.
 */
package com.norvarix.premlive.user

import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.helper.navigateToUserDetail
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.ui.dialog.user.UserInfoMoreDialog
import com.norvarix.premlive.ui.pay.WalletRechargeDialog
import com.norvarix.premlive.user.ui.setting.info.detail.UserDetailInfoActivity
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A 0-coin guest's Video call on another user's profile opens the wallet there and the profile stays; blocking that user from the profile's menu closes it. */
@RunWith(RobolectricTestRunner::class)
class ProfileCallWalletTest {

    @Test
    fun walletKeepsProfileAndBlockClosesIt() {
        val main = LoggedInApp.start()
        main.navigateToUserDetail("100002")
        val profile = Screens.open(UserDetailInfoActivity::class.java)
        // A non-null login in the view model's info state is taken as the sign that the shown
        // user's info has loaded.
        ImSession.waitFor { (profile.binding.userInfo as UserUpDataInfoViewModel).infoState.value?.userInfo?.basicInfo?.login != null }
        profile.binding.viewCall.performClick()
        // The dialog is found by its simple class name as tag. This is a lambda so that each check
        // reads the current fragment, whose view is null until the dialog shows.
        val wallet = { profile.supportFragmentManager.findFragmentByTag(WalletRechargeDialog::class.java.simpleName)?.view }
        ImSession.waitFor { wallet() != null }
        // One more wait after the wallet appears, so any close that follows its opening has had
        // its turn before isFinishing is read.
        ImSession.waitFor { true }
        assertNotNull("wallet on the profile", wallet())
        assertFalse("the wallet's opening closed the profile", profile.isFinishing)

        // The title bar's third child is the menu button.
        profile.binding.titleBar.getChildAt(2).performClick()
        ImSession.waitFor { ShadowDialog.getLatestDialog() is UserInfoMoreDialog }
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.norvarix.premlive.base.R.id.block).performClick()
        ImSession.waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.norvarix.premlive.base.R.id.confirmButton).performClick()
        ImSession.waitFor { profile.isFinishing }
        assertTrue("blocking the shown user closes the profile", profile.isFinishing)
    }
}
