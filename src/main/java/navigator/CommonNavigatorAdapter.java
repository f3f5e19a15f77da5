/*
 * Abstract source of a tab strip's contents: the number of tabs, a title view per index and the
 * indicator drawn over them.
 */
package navigator;

import android.content.Context;

/**
 * Supplies a CommonNavigator with its tabs and its indicator.
 */
public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    /**
     * Called once per attach to an indicator; index is the page the indicator starts under (0).
     */
    public abstract IPagerIndicator getIndicator(Context context, int index);
}
