/*
 * Implements a pager tab bar. On attach it rebuilds its children from the adapter: a horizontal
 * title container, with a full-size indicator view over it. The pager then drives it through its
 * scroll, selection and scroll-state callbacks. After each layout, the indicator receives every
 * title's rectangle in this view's coordinates. Changes to the adapter or to adjust mode take
 * effect only at the next attach.
 */
package com.norvarix.premlive.base.view.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import indicator.PagerNavigator;
import navigator.CommonNavigatorAdapter;
import navigator.IPagerIndicator;
import navigator.IPagerTitleView;

/**
 * A row of tabs from a CommonNavigatorAdapter, with the adapter's indicator drawn over them. In
 * adjust mode the tabs share the width equally; otherwise each keeps its own width.
 */
public class CommonNavigator extends FrameLayout implements PagerNavigator {

    private final LinearLayout titleContainer;
    private final List<IPagerTitleView> titles = new ArrayList<>();
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjustMode;
    /**
     * -1 means no title is selected, so onPageSelected has nothing to deselect.
     */
    private int selectedIndex = -1;
    /**
     * Kept only so onPageSelected can tell a direct jump from a scroll.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
    }

    public CommonNavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean getAdjustMode() {
        return adjustMode;
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    /**
     * Makes the tabs and the indicator afresh from the adapter; no tab is selected until the
     * pager reports one.
     */
    @Override
    public void onAttachedToIndicator() {
        // Clearing everything first makes each attach rebuild from scratch instead of adding
        // duplicate titles.
        removeAllViews();
        titleContainer.removeAllViews();
        titles.clear();
        indicator = null;
        selectedIndex = -1;
        // Without an adapter the navigator stays empty, and every pager callback finds no titles
        // and returns.
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            // A title that is not a View is still tracked for callbacks but takes no space.
            if (title instanceof View) {
                // Adjust mode gives each title zero width and weight 1, so three titles in a 900
                // px row get 300 px each.
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                        : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                titleContainer.addView((View) title, lp);
            }
        }
        addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added after the titles, so the indicator is drawn on top of them.
        indicator = adapter.getIndicator(getContext(), 0);
        if (indicator instanceof View) {
            addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void onDetachedFromIndicator() {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Before an attach, or when the adapter gave no indicator, there is nothing to position.
        if (indicator == null) {
            return;
        }
        List<Rect> bounds = new ArrayList<>();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View child = titleContainer.getChildAt(i);
            // Child positions are relative to the container, so its offset is added to get this
            // view's coordinates.
            int x = titleContainer.getLeft() + child.getLeft();
            int y = titleContainer.getTop() + child.getTop();
            bounds.add(new Rect(x, y, x + child.getWidth(), y + child.getHeight()));
        }
        indicator.onTitleBoundsChanged(bounds);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int count = titles.size();
        // Guards titles.get when the pager has more pages than the adapter had titles.
        if (position >= count) {
            return;
        }
        // Below the selected page the pager is coming back from the right: page position enters
        // as the offset falls; otherwise page position leaves and the next one enters.
        if (position < selectedIndex) {
            // E.g. with page 2 selected, position 1 at offset 0.3 makes title 1 enter at 0.7 and
            // title 2 leave at 0.7.
            titles.get(position).onEnter(position, count, 1 - positionOffset, false);
            if (position + 1 < count) {
                titles.get(position + 1).onLeave(position + 1, count, 1 - positionOffset, false);
            }
        } else {
            // E.g. with page 2 selected, position 2 at offset 0.3 makes title 2 leave at 0.3 and
            // title 3 enter at 0.3.
            titles.get(position).onLeave(position, count, positionOffset, true);
            if (position + 1 < count) {
                titles.get(position + 1).onEnter(position + 1, count, positionOffset, true);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = titles.size();
        // A repeated or out-of-range selection changes nothing.
        if (position == selectedIndex || position >= count) {
            return;
        }
        if (selectedIndex >= 0) {
            titles.get(selectedIndex).onDeselected(selectedIndex, count);
        }
        selectedIndex = position;
        titles.get(position).onSelected(position, count);
        // A jump with no scroll in progress moves the indicator straight to the page.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE && indicator != null) {
            indicator.onPageScrolled(position, 0f, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Read by onPageSelected; the values are ViewPager's SCROLL_STATE constants.
        scrollState = state;
    }
}
