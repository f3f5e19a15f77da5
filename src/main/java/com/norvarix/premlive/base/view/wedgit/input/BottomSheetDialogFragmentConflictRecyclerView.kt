/*
 * A RecyclerView that, on each touch event it gets, first asks the bottom sheet layout set through
 * setBottomSheetLayout not to intercept touches, so the list rather than the sheet handles the
 * scrolling.
 */
package com.norvarix.premlive.base.view.wedgit.input

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * <pre>
 *     Desc  : 解决 bottom sheet dialog 中 recyclerview 的滑动冲突
 *     Change: 如需要处理滑动冲突 RecyclerView 需要使用这个
 * </pre>
 */
class BottomSheetDialogFragmentConflictRecyclerView : RecyclerView {
    private var bottomSheetLayout: ViewGroup? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // This runs before super so the parent's flag is set before the event is handled; while no
        // layout is set, the call is skipped.
        bottomSheetLayout?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    fun setBottomSheetLayout(bottomSheetLayout: ViewGroup?) {
        this.bottomSheetLayout = bottomSheetLayout
    }
}
