/*
 * Opens the edit-profile screen and saves a nickname through its dialog, then a bio through the
 * next dialog, checking the backend nickname and the row texts. Each dialog is found in the info
 * fragment's child fragment manager and saved with the title bar's subtitle action; a dialog that
 * is no longer added counts as closed.
 */
package com.norvarix.premlive.user

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.user.ui.setting.info.dialog.NameEditBottomFragmentDialog
import com.norvarix.premlive.user.ui.setting.info.dialog.BioEditBottomFragmentDialog
import databinding.ClearEditTextBinding
import databinding.DialogBindingBase
import databinding.UserFragmentEditMyInfoBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** On the edit-profile screen (/user/activity/edit/info, EditMyInfoActivity). */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    /**
     * The name row opens the name dialog, which saves the typed name, trimmed, with user-info/update;
     * then the bio dialog opens and stays open (the name's result is not replayed to it) and saves too.
     */
    @Test
    fun nameThenBioAreSaved() {
        LoggedInApp.start()
        val info = Screens.editScreen()
        // The row binding is fetched once and reused, so the row texts can be read after both
        // dialogs close.
        val rows = Screens.binding<UserFragmentEditMyInfoBinding>(info.requireView())!!
        rows.itemNickname.performClick()
        ImSession.waitFor { info.childFragmentManager.fragments.any { it is NameEditBottomFragmentDialog } }
        val dialog = info.childFragmentManager.fragments.first { it is NameEditBottomFragmentDialog }
        val name = Screens.binding<ClearEditTextBinding>(dialog.requireView())!!
        // Spaces on both sides; the backend must store the name without them.
        name.etInput.setText("  Nova Reyes ")
        name.includedTitle.subtitleText.performClick()
        // Waits for both the saved name and the dialog's removal, because either can happen first.
        ImSession.waitFor { nickname() == "Nova Reyes" && !dialog.isAdded }
        assertEquals("Nova Reyes", nickname())
        assertEquals("a saved name closes the dialog", false, dialog.isAdded)

        rows.itemSignature.performClick()
        ImSession.waitFor { info.childFragmentManager.fragments.any { it is BioEditBottomFragmentDialog && it.isResumed } }
        val bio = info.childFragmentManager.fragments.first { it is BioEditBottomFragmentDialog }
        assertEquals("the bio dialog stays open", true, bio.isResumed)
        // apply sets the bio text and returns the binding, whose title bar's subtitle then saves
        // it.
        Screens.binding<DialogBindingBase>(bio.requireView())!!.apply { etBio.setText("Hi there") }.titleBar.subtitleText.performClick()
        // The bio row's text changes only after the save returns, so waiting for it keeps the row
        // assertions below from reading stale text.
        ImSession.waitFor { !bio.isAdded && rows.itemSignature.rightTextView.text.isNotEmpty() }
        assertEquals("Nova Reyes", rows.itemNickname.rightTextView.text.toString())
        assertEquals("Hi there", rows.itemSignature.rightTextView.text.toString())
    }

    /**
     * Reads the nickname from the backend rather than from the row text.
     */
    private fun nickname() = runBlocking { KBaseApis.getServer().myBasicInfo() }.data.nickname
}
