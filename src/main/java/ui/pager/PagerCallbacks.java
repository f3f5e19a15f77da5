package ui.pager;

import java.util.List;

/**
 * 页面适配器回调接口
 * 
 * 定义页面适配器的回调方法，包括数据变化通知、
 * 页面选择事件、滚动状态变化等回调机制。
 */
public interface PagerCallbacks {

    /**
     * 数据项变化回调
     * 
     * @param items 新的数据项列表
     */
    void onItemsChanged(List<pagerdata.SessionCredentialHolder> items);

    /**
     * 页面滚动回调
     * 
     * @param position 滚动位置
     * @param positionOffset 位置偏移
     * @param positionOffsetPixels 位置偏移像素
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 页面选择回调
     * 
     * @param position 选中的页面位置
     */
    void onPageSelected(int position);

    /**
     * 滚动状态变化回调
     * 
     * @param state 滚动状态
     */
    void onPageScrollStateChanged(int state);
}
