package com.norvarix.premlive.base.view.wedgit

import android.content.Context
import android.view.animation.Interpolator
import android.widget.Scroller

/**
 * ViewPager scroller whose page scrolls always last [duration] ms (0 switches pages at once).
 */
class ViewPagerScroller(context: Context, interpolator: Interpolator, private val duration: Int) :
    Scroller(context, interpolator) {

    override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
        super.startScroll(startX, startY, dx, dy, this.duration)
    }
}
