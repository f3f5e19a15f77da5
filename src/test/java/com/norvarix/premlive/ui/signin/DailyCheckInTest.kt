/*
 * Walks the first check-in of the day. The home icon opens the SignInDialog, the view model's
 * sign-in info must load with rewards and signIn false, and the dialog's confirm button triggers
 * the sign-in, after which a reward value must appear. A fresh fetchSignInInfo then has to report
 * signIn true, which shows the check-in is recorded by the backend and not only by the dialog.
 */
package com.norvarix.premlive.ui.signin

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.viewModel.signin.SignInViewModel
import com.norvarix.premlive.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The home check-in icon opens the check-in dialog; confirming signs in for today and the backend then reports today done. */
@RunWith(RobolectricTestRunner::class)
class DailyCheckInTest {

    @Test
    fun checkInFromHome() {
        val main = LoggedInApp.start()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        home.binding.imgSignIn.performClick()
        // Unlike the done-today test, this keeps only dialogs still showing, so null means no
        // check-in dialog is open.
        val dialog = { ShadowDialog.getShownDialogs().filterIsInstance<SignInDialog>().lastOrNull { it.isShowing } }
        ImSession.waitFor { dialog() != null }
        val viewModel = BaseApplication.getInstance().createCacheManager()[SignInViewModel::class.java]
        // The signIn flag is read only once the reward list has loaded; asserting false first
        // means the later true comes from this test's check-in.
        ImSession.waitFor { viewModel.getSignInModel().value?.signInActivityRewardList?.isNotEmpty() == true }
        assertEquals(false, viewModel.getSignInModel().value?.signIn)

        // The dialog is looked up as a plain View because only a click is needed.
        dialog()!!.findViewById<android.view.View>(R.id.btnConfirm)!!.performClick()
        ImSession.waitFor { viewModel.getSignInReward().value != null }
        assertNotNull(viewModel.getSignInReward().value)

        // Refetching, rather than reading the model already held, asks the backend again after the
        // sign-in.
        viewModel.fetchSignInInfo()
        ImSession.waitFor { viewModel.getSignInModel().value?.signIn == true }
        assertEquals(true, viewModel.getSignInModel().value?.signIn)
    }
}
