/*
 * Fills the user's photo list to the limit and checks that the edit-profile screen refuses
 * another. Nine photos are saved through the screen's shared photo view model, and the test waits
 * until the cached user info holds them. It then taps the add entry in the photo list's header and
 * expects a showing ConfirmDialog instead of a picker.
 */
package com.norvarix.premlive.user

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.data.model.ImageBean
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoActivity
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoFragment
import com.norvarix.premlive.user.ui.viewModel.UserPhotoViewModel
import config.FeatureConfigHolder
import databinding.LayoutPhotoHeaderBinding
import databinding.UserFragmentEditMyInfoBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Rule on the edit-profile screen: with 9 photos saved, the add-photo entry shows the limit notice instead of a picker. */
@RunWith(RobolectricTestRunner::class)
class PhotoLimitTest {

    @Test
    fun tenthPhotoIsRefused() {
        LoggedInApp.start()
        val edit = Robolectric.buildActivity(EditMyInfoActivity::class.java).setup().get()
        // The edit fragment sits inside the activity's navigation host, so it is reached through
        // the primary navigation fragment's child manager.
        val info = edit.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first { it is EditMyInfoFragment }
        val photos = edit.activityViewModel(UserPhotoViewModel::class.java)
        // List(9) gives indices 0 to 8, so the URLs run from p0.jpg to p8.jpg: exactly nine
        // photos.
        photos.savePhoto(List(9) { ImageBean().apply { url = "http://127.0.0.1:8106/p$it.jpg"; fileType = "JPG" } })
        // The check reads the app-wide cached user info, so the wait also covers the save reaching
        // it; orEmpty counts a list not yet loaded as size 0.
        ImSession.waitFor { FeatureConfigHolder.getInstance().userInfo.basicInfo.photoList.orEmpty().size >= 9 }
        val list: RecyclerView = DataBindingUtil.getBinding<UserFragmentEditMyInfoBinding>(info.requireView())!!.recyclerView
        // The add-photo entry is the first child of the adapter's header layout, not an item of
        // the list.
        val header = (list.adapter as BaseQuickAdapter<*, *>).headerLayout!!.getChildAt(0)
        DataBindingUtil.getBinding<LayoutPhotoHeaderBinding>(header)!!.frameLayout.performClick()
        ImSession.waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        assertTrue(ShadowDialog.getLatestDialog() is ConfirmDialog && ShadowDialog.getLatestDialog().isShowing)
    }
}
