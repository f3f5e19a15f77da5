/*
 * CustomViewPager whose touch handling is gated by the private swipeEnabled flag, which nothing in
 * this class sets to true.
 */
package com.norvarix.premlive.view.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.norvarix.lib.library.adapter.CustomViewPager;

public class ScrollDisableViewPager extends CustomViewPager {

    public ScrollDisableViewPager(Context context) {
        super(context);
    }

    public ScrollDisableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean swipeEnabled = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the child pages, so their own taps and scrolls
        // still work.
        if (!swipeEnabled) return false;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming the event lets it pass back up to the parent.
        if (!swipeEnabled) return false;
        return super.onTouchEvent(event);
    }

}
