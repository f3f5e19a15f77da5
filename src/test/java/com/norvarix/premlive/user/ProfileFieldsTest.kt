/*
 * Edits two rows of the edit-profile screen and checks that the values persist. It picks the tags
 * at positions 0 and 2 in the tag sheet and confirms. Then it turns the language picker's wheel
 * from 0 to 1 and confirms, reading each row's right-hand text. Finally it launches the app again
 * and opens a fresh edit screen, which must show the same values.
 */
package com.norvarix.premlive.user

import android.view.ViewGroup
import android.widget.NumberPicker
import app.binding3.FrameBaseBinding
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.StartApp
import com.norvarix.premlive.user.ui.setting.info.dialog.UserTagBottomFragmentDialog
import databinding.FragmentTagBinding
import databinding.UserFragmentEditMyInfoBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Tags and preferred language edited on /user/activity/edit/info, saved with user-info/update and shown on their rows, also after a restart. */
@RunWith(RobolectricTestRunner::class)
class ProfileFieldsTest {

    @Test
    fun tagsAndLanguageAreSavedAndShown() {
        LoggedInApp.start()
        val info = Screens.editScreen()
        val rows = Screens.binding<UserFragmentEditMyInfoBinding>(info.requireView())!!
        rows.itemHobby.performClick()
        ImSession.waitFor { info.childFragmentManager.fragments.any { it is UserTagBottomFragmentDialog } }
        val tags = Screens.binding<FragmentTagBinding>(info.childFragmentManager.fragments.last().requireView())!!
        ImSession.waitFor { tags.recyclerView.findViewHolderForAdapterPosition(2) != null }
        // Rows 0 and 2 each select a tag, and the row shows the picked tags joined by a slash, so
        // the expected text is Music/Movies.
        listOf(0, 2).forEach { tags.recyclerView.findViewHolderForAdapterPosition(it)!!.itemView.performClick() }
        tags.btnConfirm.performClick()
        ImSession.waitFor { rows.itemHobby.rightTextView.text.isNotEmpty() }
        assertEquals("Music/Movies", rows.itemHobby.rightTextView.text.toString())

        rows.itemRegion.performClick()
        // The picker, not a startup popup that may show over the screen meanwhile.
        val picker = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && Screens.binding<FrameBaseBinding>(it.window!!.decorView) != null }?.window?.decorView }
        ImSession.waitFor { picker() != null }
        // The NumberPicker is the first child of the first view in the picker's frame container.
        val wheel = Screens.binding<FrameBaseBinding>(picker()!!)!!.frameContainer.getChildAt(0).let { (it as ViewGroup).getChildAt(0) as NumberPicker }
        // Calling the wheel's change listener with old value 0 and new value 1 stands in for a
        // scroll to the second entry, which the row then shows as Español.
        shadowOf(wheel).onValueChangeListener.onValueChange(wheel, 0, 1)
        // The confirm action is the icon text in the picker's included title binding.
        Screens.binding<FrameBaseBinding>(picker()!!)!!.includedBinding.iconText.performClick()
        ImSession.waitFor { rows.itemRegion.rightTextView.text.isNotEmpty() }
        assertEquals("Español", rows.itemRegion.rightTextView.text.toString())

        // The app started again: the edit screen shows the saved tags and language.
        StartApp.launch()
        val again = Screens.binding<UserFragmentEditMyInfoBinding>(Screens.editScreen().requireView())!!
        ImSession.waitFor { again.itemRegion.rightTextView.text.isNotEmpty() }
        assertEquals("Music/Movies", again.itemHobby.rightTextView.text.toString())
        assertEquals("Español", again.itemRegion.rightTextView.text.toString())
    }
}
