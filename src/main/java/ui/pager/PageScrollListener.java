package ui.pager;

/**
 * 页面滚动监听器接口
 * 
 * 监听页面滚动的状态变化。
 */
public interface PageScrollListener {
    
    /**
     * 滚动状态改变回调（带动画）
     * 
     * @param spacing 页面间距大小
     * @param progress 滚动进度
     * @param state 滚动状态
     * @param isIdle 是否空闲状态
     */
    void onScrollChangedAnimated(int spacing, int progress, float state, boolean isIdle);

    /**
     * 滚动状态改变回调
     * 
     * @param spacing 页面间距大小
     * @param progress 滚动进度
     * @param state 滚动状态
     * @param isIdle 是否空闲状态
     */
    void onScrollChanged(int spacing, int progress, float state, boolean isIdle);

    /**
     * 滚动状态改变回调
     * 
     * @param position 当前位置
     * @param state 滚动状态
     */
    void onScrollStateChanged(int position, int state);

    /**
     * 滚动完成回调
     * 
     * @param position 当前位置
     * @param state 滚动状态
     */
    void onScrollFinished(int position, int state);
}
