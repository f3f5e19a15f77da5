package navigator;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark a CommonNavigator draws over its tabs.
 */
public interface IPagerIndicator {

    /**
     * Bounds of every tab, in the navigator's coordinates, after each layout.
     */
    void onTitleBoundsChanged(List<Rect> titleBounds);

    /**
     * The pager shows page position, moved positionOffset (0..1) of the way to the next page.
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
