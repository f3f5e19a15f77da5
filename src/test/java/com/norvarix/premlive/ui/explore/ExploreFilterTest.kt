/*
 * Swipes one card with the like button, then opens the filter popup from the dislike button,
 * checks its three row labels and taps Male. The deck must then reload to a single card and reset
 * to the top. The popup lives in its own window, so the test finds it by scanning every window
 * root instead of the activity's views.
 */
package com.norvarix.premlive.ui.explore

import android.view.View
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.norvarix.premlive.ImSession
import com.norvarix.premlive.LoggedInApp
import com.norvarix.premlive.R
import com.norvarix.premlive.data.model.home.HomeBean
import com.norvarix.premlive.user.Screens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The explore filter's rows are labelled; "Male" reloads the cards with male users only, shown from the first card. */
@RunWith(RobolectricTestRunner::class)
class ExploreFilterTest {

    @Test
    fun maleFilterShowsMaleUsersFromFirstCard() {
        val explore = Screens.exploreTab(LoggedInApp.start())
        explore.binding.likeIcon.performClick()
        // After this swipe the top position is 1, so the later check for 0 proves the filter reset
        // the deck.
        ImSession.waitFor { explore.manager.topPosition == 1 }

        Thread.sleep(850) // the icons' double-tap guard
        explore.binding.dislikeIcon.performClick()
        // Each call scans the windows again. It returns the first view with the male id, or null
        // while the popup is not attached.
        val popup = { WindowManagerGlobal.getInstance().windowViews.firstNotNullOfOrNull { it.findViewById<TextView>(R.id.male) } }
        ImSession.waitFor { popup() != null }
        // All three rows are looked up from the popup's root view, so they come from the same
        // window.
        val row = { id: Int -> popup()!!.rootView.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("All", "Female", "Male"), listOf(row(R.id.all), row(R.id.female), row(R.id.male)))
        popup()!!.performClick()

        val shown = { explore.binding.cardStackView.findViewHolderForAdapterPosition(0) }
        // The filtered data alone is not enough: the top card must also be bound to a view holder
        // before its visibility can be read.
        ImSession.waitFor { explore.recyclerViewDelegate.data.size == 1 && shown() != null }
        assertEquals(listOf("Leo"), explore.recyclerViewDelegate.data.map { (it as HomeBean).getUserInfo().nickname })
        assertEquals(0, explore.manager.topPosition)
        assertEquals(View.VISIBLE, shown()!!.itemView.visibility)
    }
}
