/*
 * Reports user 100002 from the profile menu. After the profile's info loads, the menu's report
 * entry opens ReportFragmentDialog. The test waits until the dialog is resumed and its second
 * reason is laid out, and checks that submit starts disabled. It then picks that reason, types a
 * description and submits. Last, it reads the filed reports back from the backend.
 */
package com.norvarix.premlive.user

import android.view.View
import androidx.databinding.DataBindingUtil
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.helper.navigateToUserDetail
import com.norvarix.premlive.base.ui.dialog.user.UserInfoMoreDialog
import com.norvarix.premlive.ui.update.ReportFragmentDialog
import com.norvarix.premlive.user.ui.setting.info.detail.UserDetailInfoActivity
import com.norvarix.premlive.user.ui.viewModel.UserUpDataInfoViewModel
import app.binding2.LoginBinding
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** From another user's profile menu, the report dialog shows the backend's reasons, a tap on a row picks one, and it files the report. */
@RunWith(RobolectricTestRunner::class)
class ReportUserTest {

    @Test
    fun reportUserFromProfile() {
        val main = LoggedInApp.start()
        main.navigateToUserDetail("100002")
        val profile = Screens.open(UserDetailInfoActivity::class.java)
        ImSession.waitFor { (profile.binding.userInfo as UserUpDataInfoViewModel).infoState.value?.userInfo?.basicInfo?.login != null }
        profile.binding.titleBar.getChildAt(2).performClick()
        ImSession.waitFor { ShadowDialog.getLatestDialog() is UserInfoMoreDialog }
        ShadowDialog.getLatestDialog().findViewById<View>(com.norvarix.premlive.base.R.id.report).performClick()

        var report: ReportFragmentDialog? = null
        // The dialog is looked up again on every check, since it may not yet be added when the
        // wait starts.
        ImSession.waitFor {
            report = profile.supportFragmentManager.fragments.filterIsInstance<ReportFragmentDialog>().firstOrNull()
            report?.isResumed == true && binding(report!!).listItems.findViewHolderForAdapterPosition(1) != null
        }
        val dialog = binding(report!!)
        // The submit button starts disabled, before any reason is picked.
        assertEquals(false, dialog.btnLogin.isEnabled)
        dialog.listItems.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.editInput.setText("insults me")
        dialog.btnLogin.performClick()
        ImSession.waitFor { !report!!.isAdded }
        // The backend's test endpoint lists the reports filed against the target, and the last
        // element, at length minus 1, is the one this test expects to have filed.
        val filed = ImSession.get("test/reports?target=100002") as JSONArray
        // Type and description are joined by a space: the reason at position 1, ABUSE, plus the
        // typed text give ABUSE insults me.
        assertEquals("ABUSE insults me", filed.getJSONObject(filed.length() - 1).let { it.getString("type") + " " + it.getString("description") })
    }

    /**
     * The dialog's layout binding is a LoginBinding, found from the dialog's root view.
     */
    private fun binding(report: ReportFragmentDialog) = DataBindingUtil.findBinding<LoginBinding>(report.requireView())!!
}
