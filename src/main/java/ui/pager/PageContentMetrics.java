package ui.pager;

/**
 * 页面内容区域测量接口
 * 
 * 定义页面内容边界信息的接口，实现此接口的类需要提供
 * 页面内容区域的边界坐标。
 */
public interface PageContentMetrics extends PageScrollListener {
    
    /**
     * 获取内容区域左边界
     * 
     * @return 左边界像素坐标
     */
    int getContentLeft();

    /**
     * 获取内容区域右边界
     * 
     * @return 右边界像素坐标
     */
    int getContentRight();

    /**
     * 获取内容区域上边界
     * 
     * @return 上边界像素坐标
     */
    int getContentTop();

    /**
     * 获取内容区域下边界
     * 
     * @return 下边界像素坐标
     */
    int getContentBottom();
}
