/*
 * Checks in directly through SignInViewModel and waits until a refetch reports today as signed in.
 * Only then does it open the dialog from the home icon, so the dialog opens after today's check-in
 * is already recorded. The confirm button must read the base OK string, and a click on it must
 * close the dialog.
 */
package com.norvarix.premlive.ui.signin

import com.belnofen.library.button.StereoButton
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.viewModel.signin.SignInViewModel
import com.norvarix.premlive.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Once checked in today, the check-in dialog offers only OK, which closes it without a second check-in. */
@RunWith(RobolectricTestRunner::class)
class CheckInDoneTodayTest {

    /**
     * Takes the first HomeFragment attached to the started activity's fragment manager; first()
     * throws if none is attached.
     */
    private fun home() = LoggedInApp.start().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()

    @Test
    fun checkInDoneTodayOnlyOffersOk() {
        val home = home()
        // Taken from the application's cache manager rather than a fragment's view model provider.
        val viewModel = BaseApplication.getInstance().createCacheManager()[SignInViewModel::class.java]
        viewModel.signIn()
        // The reward value is what signals that signIn has completed; fetching the info before it
        // arrives could still report today as not done.
        ImSession.waitFor { viewModel.getSignInReward().value != null }
        viewModel.fetchSignInInfo()
        ImSession.waitFor { viewModel.getSignInModel().value?.signIn == true }
        home.binding.imgSignIn.performClick()
        // Evaluated afresh on each call: the newest SignInDialog ever shown, or null before one
        // appears.
        val dialog = { ShadowDialog.getShownDialogs().filterIsInstance<SignInDialog>().lastOrNull() }
        ImSession.waitFor { dialog()?.isShowing == true }
        val confirm = dialog()!!.findViewById<StereoButton>(R.id.btnConfirm)!!
        assertEquals(home.getString(R.string.base_ok), confirm.confirmText.toString())
        confirm.performClick()
        // Closed dialogs stay in ShadowDialog's shown list, so dialog() still finds this one and
        // the !! below does not throw.
        ImSession.waitFor { dialog()?.isShowing == false }
        assertFalse(dialog()!!.isShowing)
    }
}
