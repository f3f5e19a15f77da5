/*
 * Restyles one tab title of a CommonNavigator when it becomes selected or deselected. A selected
 * title gets the primary color, semibold font and a rounded background; a deselected one goes back
 * to the light color, regular font and no background. Each call looks up the TextView with id
 * title inside the given title view. The scroll-progress callbacks are empty, so the change
 * happens in one step instead of following the swipe.
 */
package com.norvarix.premlive.im.conversation.fragment

import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator.CommonNavigator
import com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import com.norvarix.premlive.im.R

/**
 * tab样式处理
 */
class TitleStyleListener(
    private val titleView: CommonPagerTitleView,
    private val navigator: CommonNavigator
) : CommonPagerTitleView.OnPagerTitleChangeListener {
    /**
     * Colors come from the navigator's context and fonts from the application instance; the size
     * stays 14sp in both states.
     */
    override fun onSelected(index: Int, totalCount: Int) {
        val titleView = titleView.findViewById<TextView>(R.id.title)
        titleView.setTextColor(ContextCompat.getColor(navigator.context, R.color.primary600))
        titleView.typeface = ResourcesCompat.getFont(BaseApplication.getInstance(), R.font.en_semibold)
        titleView.setBackgroundResource(R.drawable.base_shape_primary10_100dp)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        val titleView = titleView.findViewById<TextView>(R.id.title)
        titleView.setTextColor(ContextCompat.getColor(navigator.context, R.color.lightLight40))
        titleView.typeface = ResourcesCompat.getFont(BaseApplication.getInstance(), R.font.en_regular)
        // Resource id 0 clears the background that onSelected set.
        titleView.setBackgroundResource(0)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
    }

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
    }
}
