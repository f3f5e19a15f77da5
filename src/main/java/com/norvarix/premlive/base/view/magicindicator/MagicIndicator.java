/*
 * A container that hosts one PagerNavigator and forwards pager events to it. setNavigator swaps
 * navigators: it tells the old one it is detached, clears the children, and adds the new one full
 * size if it is a View. The dispatch methods pass scroll, selection and scroll-state changes to
 * the current navigator. They do nothing when no navigator is set.
 */
package com.norvarix.premlive.base.view.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import indicator.PagerNavigator;

public class MagicIndicator extends FrameLayout {

    private PagerNavigator navigator;

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerNavigator getNavigator() {
        return navigator;
    }

    /**
     * Setting the same instance again returns early, so it is not detached and re-added.
     */
    public void setNavigator(PagerNavigator navigator) {
        if (this.navigator == navigator) {
            return;
        }
        if (this.navigator != null) {
            this.navigator.onDetachedFromIndicator();
        }
        this.navigator = navigator;
        // Children are cleared even when the new navigator is null or not a View. A non-View
        // navigator is stored and receives dispatched events, but it is never added and never gets
        // onAttachedToIndicator.
        removeAllViews();
        if (this.navigator instanceof View) {
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            addView((View) this.navigator, layoutParams);
            // The attach notice comes only after the view is added to this container.
            this.navigator.onAttachedToIndicator();
        }
    }

    public void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) {
            navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void dispatchPageSelected(int position) {
        if (navigator != null) {
            navigator.onPageSelected(position);
        }
    }

    public void dispatchPageScrollStateChanged(int state) {
        if (navigator != null) {
            navigator.onPageScrollStateChanged(state);
        }
    }
}
