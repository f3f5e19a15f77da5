/*
 * Connects a ViewPager to a MagicIndicator through a page-change listener that relays every
 * callback unchanged. Each bind call adds one more listener, and nothing here removes it, so
 * binding the same pair twice doubles every event.
 */
package indicator;

import androidx.viewpager.widget.ViewPager;

import com.norvarix.premlive.base.view.magicindicator.MagicIndicator;

public final class ViewPagerHelper {

    /**
     * Private so the class serves only as a holder for the static bind.
     */
    private ViewPagerHelper() {
    }

    /**
     * Forwards the pager's page events to the indicator, and selects the pager's current page on
     * it right away, so the tab of the first page is styled before any scroll.
     */
    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        // The anonymous listener keeps magicIndicator reachable for as long as the pager holds the
        // listener.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.dispatchPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.dispatchPageScrollStateChanged(state);
            }
        });
        magicIndicator.dispatchPageSelected(viewPager.getCurrentItem());
    }
}
