/*
 * Describes one step of a guide overlay: a rectangle to highlight, how it is drawn, and an
 * optional tip view placed around it.
 */
package com.norvarix.premlive.base.view.wedgit.guide

import android.graphics.RectF
import android.view.View

abstract class BaseGuideLayer {

    enum class Type {
        /**
         * 扣洞
         */
        CLIP,

        PANEL
    }

    abstract val type: Type

    /**
     * This rectangle is in the overlay view's coordinates. CLIP cuts it out of the dim fill, and
     * tip margins are measured from its edges.
     */
    abstract val highlightRect: RectF

    /**
     * 提示气泡
     */
    open val tipView: View? = null

    /**
     * 锚点view
     */
    open val anchorView: View? = null

    /**
     * 位置
     */
    open val gravity: Gravity = Gravity.BOTTOM_START

    /**
     * 9个位置
     */
    enum class Gravity {
        START_TOP,
        START_BOTTOM,
        END_TOP,
        END_BOTTOM,

        TOP_START,
        TOP_END,
        BOTTOM_START,
        BOTTOM_END,

        INNER
    }
}
