/*
 * Builds EditMyInfoActivity directly after login and reaches its fragments through the primary
 * navigation fragment's child manager. A photo picked from the info list's header is uploaded;
 * tapping it opens EditMyPhotoFragment, whose grid adds a second photo. The drag is simulated
 * through the grid's ItemTouchHelper callback, and the backend order must flip. A cell's clear
 * button then deletes exactly that photo. Each step reads photos() from the backend as well as the
 * adapter.
 */
package com.norvarix.premlive.user

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.data.model.PhotoBean
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoActivity
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoFragment
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyPhotoFragment
import databinding.LayoutPhotoHeaderBinding
import databinding.UserFragmentEditMyInfoBinding
import databinding.UserFragmentEditMyPhotoBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL

/** Photos picked on the edit screens are uploaded, saved and listed; a drag reorders and the clear button deletes them on the backend. */
@RunWith(RobolectricTestRunner::class)
class EditPhotosTest {

    @Test
    fun pickedPhotosAreStoredSortedAndDeleted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        LoggedInApp.start()
        val edit = Robolectric.buildActivity(EditMyInfoActivity::class.java).setup().get()
        // The edit fragments live in the navigation host's child manager, not the activity's own
        // manager.
        val host = edit.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager
        val info = host.fragments.first { it is EditMyInfoFragment }
        val infoList = DataBindingUtil.getBinding<UserFragmentEditMyInfoBinding>(info.requireView())!!.recyclerView
        // The header layout's first child carries the LayoutPhotoHeaderBinding whose frame opens
        // the picker.
        val header = (infoList.adapter as BaseQuickAdapter<*, *>).headerLayout!!.getChildAt(0)
        val first = Screens.pick { DataBindingUtil.getBinding<LayoutPhotoHeaderBinding>(header)!!.frameLayout.performClick() }
        // Waits on both the backend and the adapter, since either can lag behind the other.
        waitFor { photos().size == 1 && (infoList.adapter as BaseQuickAdapter<*, *>).data.size == 1 }
        assertArrayEquals(first, URL(photos()[0].image!!.url).readBytes())

        val listed = infoList.adapter as BaseQuickAdapter<*, *>   // a tap on the listed photo opens the photo editor
        // Calls the adapter's item click listener directly for position 0, the first listed photo.
        listed.getOnItemClickListener()!!.onItemClick(listed, infoList, 0)
        var grid: RecyclerView? = null
        waitFor {
            grid = host.fragments.firstOrNull { it is EditMyPhotoFragment && it.isResumed }
                ?.let { DataBindingUtil.getBinding<UserFragmentEditMyPhotoBinding>(it.requireView())!!.recyclerView }
            // The grid is taken only once position 0 has a view holder, meaning it is laid out and
            // ready to click.
            grid?.findViewHolderForAdapterPosition(0) != null
        }
        Thread.sleep(850) // the picker ignores an open within 800 ms of the last (PictureSelector's double-tap guard)
        Screens.pick { grid!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick() }
        // Position 0 is the cell that opens the picker, so the two photos sit at positions 1 and
        // 2.
        waitFor { photos().size == 2 && grid!!.findViewHolderForAdapterPosition(2) != null }
        val ids = photos().map { it.id }

        // The user drags the second photo onto the first and lets go, as ItemTouchHelper reports it.
        val drag = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }
            .get(grid!!.getItemDecorationAt(0)) as ItemTouchHelper.Callback
        // onMove followed by clearView reproduces a move and its release; the backend order is
        // checked only afterwards.
        drag.onMove(grid!!, grid!!.findViewHolderForAdapterPosition(2)!!, grid!!.findViewHolderForAdapterPosition(1)!!)
        drag.clearView(grid!!, grid!!.findViewHolderForAdapterPosition(1)!!)
        // With ids [a, b], moving position 2 onto 1 must leave [b, a] on the backend.
        waitFor { photos().map { it.id } == ids.reversed() }
        assertEquals(ids.reversed(), photos().map { it.id })

        val shown = grid!!.findViewHolderForAdapterPosition(1)!!
        // The photo is resolved through bindingAdapterPosition before the click, so its id is
        // known after the cell disappears.
        val tapped = (grid!!.adapter as BaseQuickAdapter<*, *>).data[shown.bindingAdapterPosition] as PhotoBean
        shown.itemView.findViewById<View>(R.id.tvClear).performClick()
        waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        ShadowDialog.getLatestDialog().findViewById<TextView>(com.norvarix.premlive.base.R.id.confirmButton).performClick()
        waitFor { photos().size == 1 }
        // The remaining ids must be the originals minus the deleted one, in the same order.
        assertEquals(ids - tapped.id, photos().map { it.id })
    }

    private fun photos() = runBlocking { KBaseApis.getServer().myBasicInfo() }.data.basicInfo.photoList.orEmpty()
}
