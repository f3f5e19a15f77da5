package ui.pager;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * 页面统一数据适配器
 * 
 * 定义页面适配器的数据源和回调方法。
 * 
 * 主要功能：
 * 1. 数据观察者管理 - 注册/注销数据变化监听器
 * 2. 页面回调创建 - 创建页面事件回调对象
 * 3. 滚动监听创建 - 创建页面滚动监听器
 * 4. 页面宽度计算 - 计算页面项目的显示宽度
 * 
 */

public abstract class PagerDataAdapter {

    // 数据集变化观察者集合
    private final DataSetObservable observable = new DataSetObservable();

    /**
     * 注册数据观察者
     * 
     * @param observer 数据观察者实例
     */
    public final void registerDataSetObserver(DataSetObserver observer) {
        // Android's Observable throws on a null observer or one that is already registered.
        observable.registerObserver(observer);
    }

    /**
     * 通知数据变化
     */
    public final void notifyDataSetChanged() {
        // Calls onChanged on every registered observer synchronously, on the calling thread.
        observable.notifyChanged();
    }

    /**
     * 注销数据观察者
     * 
     * @param observer 数据观察者实例
     */
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        // Unregistering an observer that is not registered throws.
        observable.unregisterObserver(observer);
    }

    /**
     * 获取页面项目数量
     * 
     * @return 项目总数
     */
    public abstract int getCount();

    /**
     * 创建页面事件回调
     * 
     * @param context 上下文对象
     * @param position 页面位置
     * @return 页面事件回调对象
     */
    public abstract PagerCallbacks createPageListener(Context context, int position);

    /**
     * 创建页面滚动监听器
     * 
     * @param context 上下文对象
     * @param position 页面位置
     * @return 页面滚动监听器
     */
    public abstract PageScrollListener createScrollListener(Context context, int position);

    /**
     * 获取页面宽度比例
     * 
     * @param context 上下文对象
     * @param position 页面位置
     * @return 页面宽度比例，默认 1.0
     */
    public float getPageWidth(Context context, int position) {
        // By default each page takes the full width; override to show narrower pages side by side.
        return 1.0f;
    }

}
