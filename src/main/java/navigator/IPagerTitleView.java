/*
 * Callbacks one tab receives from the pager: when it becomes or stops being the selected page, and
 * how far it has entered or left during a scroll.
 */
package navigator;

/**
 * A tab of a CommonNavigator. leftToRight is true while the pager moves towards the next page
 * (the indicator travels rightwards), false towards the previous one.
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);
}
