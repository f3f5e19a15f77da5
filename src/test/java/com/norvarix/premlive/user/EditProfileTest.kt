package com.norvarix.premlive.user

import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.user.ui.setting.info.dialog.NameEditBottomFragmentDialog
import databinding.ClearEditTextBinding
import databinding.UserFragmentEditMyInfoBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J36 on the edit-profile screen (/user/activity/edit/info, EditMyInfoActivity). */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest {

    /** J36: the name row opens the name dialog, which saves the typed name, trimmed, with user-info/update. */
    @Test
    fun nameDialogSavesTheNewName() {
        LoggedInApp.start()
        val info = Screens.editScreen()
        Screens.binding<UserFragmentEditMyInfoBinding>(info.requireView())!!.itemNickname.performClick()
        ImSession.waitFor { info.childFragmentManager.fragments.any { it is NameEditBottomFragmentDialog } }
        val dialog = info.childFragmentManager.fragments.first { it is NameEditBottomFragmentDialog }
        val name = Screens.binding<ClearEditTextBinding>(dialog.requireView())!!
        name.etInput.setText("  Nova Reyes ")
        name.includedTitle.subtitleText.performClick()
        ImSession.waitFor { nickname() == "Nova Reyes" && !dialog.isAdded }
        assertEquals("Nova Reyes", nickname())
        assertEquals("a saved name closes the dialog", false, dialog.isAdded)
    }

    private fun nickname() = runBlocking { KBaseApis.getServer().myBasicInfo() }.data.nickname
}
