package com.norvarix.premlive.user

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.ui.activity.BaseActivity
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.user.ui.setting.info.dialog.NameEditBottomFragmentDialog
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoActivity
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoFragment
import com.norvarix.premlive.user.ui.viewModel.UserPhotoViewModel
import config.FeatureConfigHolder
import databinding.ClearEditTextBinding
import databinding.LayoutPhotoHeaderBinding
import databinding.UserFragmentEditMyInfoBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** J36/J37 on the edit-profile screen (/user/activity/edit/info, EditMyInfoActivity). */
@Ignore("not passing yet: after Done the main looper's idle() never returns while the loading dialog of launchLoadingRequest is shown")
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    /** J36: the name row opens the name dialog, which saves the typed name, trimmed, with user-info/update. */
    @Test
    fun nameDialogSavesTheNewName() {
        val info = openEditScreen()
        binding<UserFragmentEditMyInfoBinding>(info.requireView())!!.itemNickname.performClick()
        ImSession.waitFor { info.childFragmentManager.fragments.any { it is NameEditBottomFragmentDialog } }
        val dialog = info.childFragmentManager.fragments.first { it is NameEditBottomFragmentDialog }
        val name = binding<ClearEditTextBinding>(dialog.requireView())!!
        name.etInput.setText("  Nova Reyes ")
        name.includedTitle.subtitleText.performClick()
        ImSession.waitFor { nickname() == "Nova Reyes" && !dialog.isAdded }
        assertEquals("Nova Reyes", nickname())
        assertEquals("a saved name closes the dialog", false, dialog.isAdded)
    }

    /** J37 rule: with 9 photos saved, the add-photo entry shows the limit notice instead of a picker. */
    @Test
    fun tenthPhotoIsRefused() {
        val info = openEditScreen()
        val photos = (info.requireActivity() as BaseActivity).activityViewModel(UserPhotoViewModel::class.java)
        photos.savePhoto(List(9) { ImageBean().apply { url = "http://127.0.0.1:8106/p$it.jpg"; fileType = "JPG" } })
        ImSession.waitFor { FeatureConfigHolder.getInstance().userInfo.basicInfo.photoList?.size == 9 }
        assertEquals(9, FeatureConfigHolder.getInstance().userInfo.basicInfo.photoList?.size)
        binding<LayoutPhotoHeaderBinding>(info.requireView())!!.frameLayout.performClick()
        ImSession.waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        assertTrue(ShadowDialog.getLatestDialog() is ConfirmDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    private fun openEditScreen(): Fragment {
        LoggedInApp.start()
        val edit = Robolectric.buildActivity(EditMyInfoActivity::class.java).setup().get()
        return edit.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .first { it is EditMyInfoFragment }
    }

    /** The data binding of type B bound to this view or the first view below it holding one. */
    private inline fun <reified B : ViewDataBinding> binding(view: View): B? = bindings(view).firstNotNullOfOrNull { it as? B }

    private fun bindings(view: View): Sequence<ViewDataBinding> =
        sequenceOf(DataBindingUtil.getBinding<ViewDataBinding>(view)).filterNotNull() +
            ((view as? ViewGroup)?.children?.flatMap { bindings(it) } ?: emptySequence())

    private fun nickname() = runBlocking { KBaseApis.getServer().myBasicInfo() }.data.nickname
}
