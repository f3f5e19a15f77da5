/*
 * Lazily creates one MatchFloatLayout per BaseActivity, adds it to the activity's root view, and
 * forwards show, hide, click and visibility calls to it. Every method except destroyFloatView
 * creates the layout on first use. showFloatView and refreshFloatView check
 * FloatViewManager.isActive before showing.
 */
package com.norvarix.premlive.base.view.floatview

import android.view.ViewGroup
import com.norvarix.premlive.base.R
import com.norvarix.premlive.base.ui.activity.BaseActivity

class FloatViewHelper(val activity: BaseActivity) {

    /**
     * Set inside the lazy block, so it is true once floatView has been created.
     */
    private var initialized = false
    private val floatViewLazy = lazy {
        initialized = true
        MatchFloatLayout(activity).apply {
            id = R.id.matchFloatLayout
            val frameLayout = activity.getActivityRootView()
            // With a null root view, the layout is created but never attached.
            frameLayout?.addView(
                this,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )

        }
    }

    private val floatView: MatchFloatLayout
        get() = floatViewLazy.value

    /**
     * 隐藏悬浮框并停止其动画；
     */
    fun destroyFloatView() {
        // Skips creating the layout only to hide it.
        if (initialized) {
            floatView.hideFloat()
        }
    }

    fun onLayoutClicked() {
        floatView.onMatchClick()
    }

    fun isFloatViewVisible(): Boolean {
        return floatView.isLayoutVisible()
    }

    /**
     * When inactive, schedules a slide-out instead of showing.
     */
    fun showFloatView() {
        if (FloatViewManager.isActive) {
            floatView.showAtSavedPosition()
        } else {
            floatView.hideDelayed()
        }
    }

    /**
     * Unlike showFloatView, this never hides.
     */
    fun refreshFloatView() {
        if (FloatViewManager.isActive) {
            floatView.showAtSavedPosition()
        }
    }

}
