/*
 * Styles two tabs so the selected one has large gradient text and a visible dot, while the other
 * has small, padded text in the sub-text colour. setTabs must run before selectTab, because both
 * tab fields are lateinit and applyTabStyles reads them.
 */
package app.ui.profile

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.utils.ktx.intDpToPx as dpToPxInt

class TabSwitcher {

    private val selectColors =
        arrayListOf(
            -0x4a7f01,
            -0x68b201,
        )

    private val subTextColor =
        ContextCompat.getColor(BaseApplication.getInstance(), R.color.common_page_sub_text)

    /**
     * Both gradient ends use the same colour, so unselected text shows no gradient.
     */
    private val unselectColors = arrayListOf(subTextColor, subTextColor)

    private lateinit var firstTabGroup: TabItem

    private lateinit var secondTabGroup: TabItem

    private fun applyTabStyles(selected: TabItem, unselected: TabItem) {
        selected.mainText.setPadding(0, 0, 0, 0)
        selected.mainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
        selected.mainText.setTwoColors(selectColors[0], selectColors[1])

        // An 8dp top padding pushes the smaller unselected text down.
        unselected.mainText.setPadding(0, 8.dpToPxInt(), 0, 0)
        unselected.mainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        unselected.mainText.setTwoColors(unselectColors[0], unselectColors[1])

        firstTabGroup.dot?.visibility = if (selected == firstTabGroup) View.VISIBLE else View.GONE
        secondTabGroup.dot?.visibility = if (selected == secondTabGroup) View.VISIBLE else View.GONE
    }

    /**
     * Any index other than 0, negatives included, selects the second tab.
     */
    fun selectTab(index: Int) {
        when (index) {
            0 -> applyTabStyles(firstTabGroup, secondTabGroup)

            else -> applyTabStyles(secondTabGroup, firstTabGroup)

        }
    }

    fun setTabs(firstTabGroup: TabItem, secondTabGroup: TabItem) {
        this.firstTabGroup = firstTabGroup
        this.secondTabGroup = secondTabGroup

        applyTabStyles(firstTabGroup, secondTabGroup)
    }

}
