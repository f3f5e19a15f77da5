/*
 * Interface for what a MagicIndicator shows: attach and detach hooks, plus the three ViewPager
 * page callbacks with the same parameters.
 */
package indicator;

/**
 * The content of a MagicIndicator: told when the indicator takes it on or drops it, and handed
 * the pager's page events the indicator receives.
 */
public interface PagerNavigator {

    void onAttachedToIndicator();

    void onDetachedFromIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
