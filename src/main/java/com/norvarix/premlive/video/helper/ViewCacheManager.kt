/*
 * Swaps views into a container and keeps at most one Clearable per concrete class, clearing
 * whatever was shown before. showView clears and removes the container's children, then clears any
 * cached instance of the new object's class before storing the new one. clear() clears every
 * cached instance and empties the cache.
 */
package com.norvarix.premlive.video.helper

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import com.norvarix.premlive.video.view.Clearable
import kotlin.reflect.KClass

class ViewCacheManager : Clearable {
    // 用于存储视图的缓存（使用KClass作为键）
    private val viewCache = HashMap<KClass<out Clearable>, Clearable>()

    override fun clear() {
        viewCache.forEach {
            it.value.clear()
        }
        viewCache.clear()
    }

    // note 着重需要注意清除老的view
    // 或者说View的使用不要用匿名内部使用，而是需要继承 Clearable的自定义View类来进行做

    fun showView(container: ViewGroup, viewGenerator: () -> Clearable?) {
        // The generator runs before the old children are cleared and removed.
        val newView = viewGenerator()
        // 父视图中的子视图逐个清除
        if (container.childCount > 0) {
            container.children.forEach {
                if (it is Clearable) {
                    it.clear()
                }
            }
        }
        container.removeAllViews()
        // A null result still leaves the container emptied.
        newView ?: return
        // 获取视图类型的KClass作为键
        val viewType = newView::class
        if (viewCache.containsKey(viewType)) {
            viewCache.remove(viewType)?.clear()
        }
        // A Clearable that is not a View is cached but not shown.
        if (newView is View) {
            container.addView(newView)
        }
        // 将新View缓存并添加到父布局
        viewCache[viewType] = newView
    }
}
