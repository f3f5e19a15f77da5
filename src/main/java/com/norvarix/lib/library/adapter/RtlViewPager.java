/*
 * Mirrors a ViewPager's page order for right-to-left layouts by slipping a ReversingAdapter
 * between the pager and the caller's adapter. Every position that crosses the public API passes
 * through convert, so internal positions stay reversed while callers only see adapter positions,
 * and getAdapter hides the wrapper. onRtlPropertiesChanged wraps the adapter again when the
 * resolved direction flips.
 */
package com.norvarix.lib.library.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that, in a right-to-left layout, shows its pages from right to left: the adapter is
 * wrapped so that page 0 sits at the right end, and item positions given to and read from the
 * pager keep meaning the adapter's own positions.
 */
public class RtlViewPager extends ViewPager {

    public RtlViewPager(@NonNull Context context) {
        super(context);
    }

    public RtlViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void onRtlPropertiesChanged(int layoutDirection) {
        super.onRtlPropertiesChanged(layoutDirection);
        PagerAdapter current = super.getAdapter();
        // True when the wrapping no longer matches the direction: wrapped while LTR, or bare while
        // RTL.
        if (current != null && (current instanceof ReversingAdapter) != isRtl()) {
            // Read through convert under the old wrapping, so this is the caller's adapter
            // position.
            int item = getCurrentItem();
            // getAdapter returns the caller's adapter, so setAdapter wraps it afresh and never
            // wraps a wrapper.
            setAdapter(getAdapter());
            // Restores the same adapter page without animation, overriding the jump to 0 that
            // setAdapter makes in RTL.
            setCurrentItem(item, false);
        }
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter != null && isRtl() ? new ReversingAdapter(adapter) : adapter);
        if (adapter != null && isRtl()) {
            // With 5 pages, 0 converts to internal item 4, which is the delegate's page 0 at the
            // right end.
            setCurrentItem(0, false);
        }
    }

    @Nullable
    @Override
    public PagerAdapter getAdapter() {
        PagerAdapter adapter = super.getAdapter();
        return adapter instanceof ReversingAdapter ? ((ReversingAdapter) adapter).getDelegate() : adapter;
    }

    private int convert(int position) {
        PagerAdapter adapter = super.getAdapter();
        // The mirror is its own inverse, so one formula serves both directions: with 5 pages, 1
        // becomes 3 and 3 becomes 1; with no pages, 0 becomes -1.
        return adapter instanceof ReversingAdapter ? adapter.getCount() - 1 - position : position;
    }

    @Override
    public int getCurrentItem() {
        return convert(super.getCurrentItem());
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(convert(item));
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(convert(item), smoothScroll);
    }

    /** Hands the delegate the mirrored position of each page. */
    private static class ReversingAdapter extends PagerAdapterWrapper {
        ReversingAdapter(@NonNull PagerAdapter delegate) {
            super(delegate);
        }

        private int reverse(int position) {
            return getCount() - 1 - position;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, reverse(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, reverse(position), object);
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(reverse(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(reverse(position));
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, reverse(position), object);
        }

        @Override
        public int getItemPosition(Object object) {
            int position = super.getItemPosition(object);
            // Negative results are PagerAdapter's POSITION_UNCHANGED and POSITION_NONE flags, not
            // positions, so they pass through unmirrored.
            return position < 0 ? position : reverse(position);
        }
    }
}
