package com.norvarix.premlive.user

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.user.ui.setting.info.dialog.NameEditBottomFragmentDialog
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoActivity
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoFragment
import databinding.ClearEditTextBinding
import databinding.UserFragmentEditMyInfoBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J36 on the edit-profile screen (/user/activity/edit/info, EditMyInfoActivity). */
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
