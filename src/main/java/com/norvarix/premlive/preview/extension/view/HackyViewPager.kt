/*
 * Passes every intercept check to ViewPager but turns an IllegalArgumentException into false, so
 * that event goes on to the child page as if it had not been intercepted.
 */
package com.norvarix.premlive.preview.extension.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager of the image preview: a zoomable page can make ViewPager's touch handling throw on a
 * pointer it no longer tracks; such events are dropped instead of crashing.
 */
class HackyViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = try {
        super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
        false
    }
}
