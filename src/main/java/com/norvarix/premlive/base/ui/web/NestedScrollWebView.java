/*
 * Makes the web view a nested-scrolling child so a parent can take vertical drags before and after
 * the page scrolls. The NestedScrollingChild methods all delegate to one
 * NestedScrollingChildHelper. onTouchEvent offers each move to the parent first, works out how
 * much the page itself can consume, offers the rest back, and shifts event coordinates by how far
 * the view moved on screen so WebView sees a steady finger.
 */
package com.norvarix.premlive.base.ui.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

public class NestedScrollWebView  extends BaseWebView implements NestedScrollingChild {
    public static final String CLASS_NAME = NestedScrollWebView.class.getSimpleName();
    private NestedScrollingChildHelper childHelper;
    /**
     * Total distance the view has moved in its window during the current gesture; reset on
     * ACTION_DOWN and added to every event's y.
     */
    private int scrollOffset;
    /**
     * Last finger y, corrected for view movement, from which each move's delta is taken.
     */
    private int lastY;
    /**
     * Reused out-arrays for the parent's reports; index 1 holds the vertical value.
     */
    private final int[] offsetInWindow;
    private final int[] consumedScroll;

    public NestedScrollWebView(Context context) {
        super(context);
        this.offsetInWindow = new int[2];
        this.consumedScroll = new int[2];
        this.initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.offsetInWindow = new int[2];
        this.consumedScroll = new int[2];
        this.initHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.offsetInWindow = new int[2];
        this.consumedScroll = new int[2];
        this.initHelper();
    }

    private void initHelper() {
        this.childHelper = new NestedScrollingChildHelper(this);
        this.setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A copy is made so the move path can hand WebView a version shifted by the parent's
        // movement without altering the original.
        MotionEvent ev = MotionEvent.obtain(event);
        boolean returnValue = false;
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN)
            this.scrollOffset = 0;
        int y = (int) event.getY();
        event.offsetLocation(0, this.scrollOffset);
        ev.offsetLocation(0, this.scrollOffset);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.lastY = y;
                startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                returnValue = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up: lastY 300 and y 280 give deltaY 20, asking to
                // scroll content down.
                int deltaY = this.lastY - y;
                // The parent gets first claim; what it consumed is subtracted, and its movement of
                // this view is added to the running offset.
                if (this.dispatchNestedPreScroll(0, deltaY, this.consumedScroll, this.offsetInWindow)) {
                    deltaY -= this.consumedScroll[1];
                    ev.offsetLocation(0, this.offsetInWindow[1]);
                    this.scrollOffset += this.offsetInWindow[1];
                }
                this.lastY = y - this.offsetInWindow[1];
                int oldY = this.getScrollY();
                // The page is taken to consume down to scroll position 0 with no bottom limit: at
                // scrollY 5 a deltaY of -20 gives newScrollY 0, dyConsumed -5 and dyUnconsumed -15
                // for the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                if (this.dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, this.offsetInWindow)) {
                    this.lastY -= this.offsetInWindow[1];
                    ev.offsetLocation(0, this.offsetInWindow[1]);
                    this.scrollOffset += this.offsetInWindow[1];
                }
                // Only the move path passes the shifted copy to WebView and then recycles it.
                returnValue = super.onTouchEvent(ev);
                ev.recycle();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting a finger, cancelling, or any second pointer ends the nested scroll.
                stopNestedScroll();
                returnValue = super.onTouchEvent(event);
                break;
        }
        return returnValue;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        this.childHelper.stopNestedScroll();
    }
}
