/*
 * Drives the edit-my-info screen under Robolectric to check the birthday age rule against the
 * backend. The test reads the saved birthday through KBaseApis before and after each pick. It
 * opens the scroll-select dialog from the birthday item and uses pickYear to turn the first
 * NumberPicker in that dialog and press done. Both picks reuse the same dialog, so the refused
 * pick has to leave it open for the second one. LoggedInApp.start runs before the activity is
 * built.
 */
package com.norvarix.premlive.user

import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import com.norvarix.premlive.ImSession.waitFor
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.base.net.api.KBaseApis
import com.norvarix.premlive.base.ui.dialog.ConfirmDialog
import com.norvarix.premlive.base.view.dialog.CommonScrollSelectDialog
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoActivity
import com.norvarix.premlive.user.ui.setting.terms.edit.EditMyInfoFragment
import databinding.UserFragmentEditMyInfoBinding
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Rule: a birthday under 18 years ago is refused with the under-age notice; an adult one is saved with user-info/update. */
@RunWith(RobolectricTestRunner::class)
class UnderAgeBirthdayTest {

    @Test
    fun underAgeBirthdayIsRefused() {
        LoggedInApp.start()
        val edit = Robolectric.buildActivity(EditMyInfoActivity::class.java).setup().get()
        // The edit fragment is a child of the primary navigation fragment, not a direct fragment
        // of the activity.
        val info = edit.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.first { it is EditMyInfoFragment }
        val before = birthday()
        DataBindingUtil.getBinding<UserFragmentEditMyInfoBinding>(info.requireView())!!.itemBirthday.performClick()
        waitFor { ShadowDialog.getLatestDialog() is CommonScrollSelectDialog }
        val dialog = ShadowDialog.getLatestDialog() as CommonScrollSelectDialog
        val year = Calendar.getInstance().get(Calendar.YEAR)

        // year - 15 is under 18 on any month and day, and year - 30 is over 18 on any month and
        // day, so neither pick depends on what the other wheels hold.
        pickYear(dialog, year - 15)
        waitFor { ShadowDialog.getLatestDialog() is ConfirmDialog }
        assertTrue("under 18 shows the notice", ShadowDialog.getLatestDialog() is ConfirmDialog)
        assertEquals("nothing is saved", before, birthday())

        pickYear(dialog, year - 30)
        // The save happens asynchronously, so the test polls the server's value until it changes
        // before reading its year.
        waitFor { birthday() != before }
        assertEquals(year - 30, Calendar.getInstance().apply { timeInMillis = birthday() }.get(Calendar.YEAR))
    }

    /** Turns the year wheel to [year], as the wheel reports a turn, then taps done. */
    private fun pickYear(dialog: CommonScrollSelectDialog, year: Int) {
        // Takes the first NumberPicker of a depth-first walk over the dialog's views, which the
        // test treats as the year wheel.
        val wheel = wheels(dialog.window!!.decorView).first()
        val old = wheel.value
        wheel.value = year
        // NumberPicker.setValue does not notify the listener, so the private listener field is
        // read by reflection and called with the old and new values, as a real scroll would.
        val listener = NumberPicker::class.java.getDeclaredField("mOnValueChangeListener").apply { isAccessible = true }
        (listener.get(wheel) as NumberPicker.OnValueChangeListener).onValueChange(wheel, old, year)
        Thread.sleep(850)   // the done button ignores a second tap within 800 ms
        dialog.findViewById<View>(R.id.iconText)!!.performClick()
    }

    /**
     * Depth-first and in child order; a NumberPicker is returned without looking inside it, and a
     * leaf that is not a ViewGroup yields an empty list.
     */
    private fun wheels(view: View): List<NumberPicker> =
        if (view is NumberPicker) listOf(view) else (view as? ViewGroup)?.children?.toList().orEmpty().flatMap { wheels(it) }

    /**
     * Blocks on the suspend call so timestamps can be compared synchronously; the read goes to the
     * server, not to the screen.
     */
    private fun birthday() = runBlocking { KBaseApis.getServer().myBasicInfo() }.data.basicInfo.birthdayTimestamp
}
