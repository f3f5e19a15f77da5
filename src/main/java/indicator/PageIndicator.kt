/*
 * A ViewPager page-change listener that takes shape options and can be refreshed.
 */
package indicator

import androidx.viewpager.widget.ViewPager
import ui.shape.ShapeStyle

interface PageIndicator : ViewPager.OnPageChangeListener {
    fun setIndicatorOptions(options: ShapeStyle)

    fun refreshIndicator()
}
