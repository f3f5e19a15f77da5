/*
 * Finds the newest usable activity in the application's stack, skipping any that are finishing or
 * destroyed.
 */
package com.norvarix.premlive.helper

import android.app.Activity
import com.norvarix.premlive.base.BaseApplication

/**
 * 从 Activity 栈顶向下查找第一个未结束、未销毁且不是 excludeClazz 类型的页面
 */
fun BaseApplication.findTopActivity(excludeClazz: Class<*>?): Activity? {
    if (activityStack.isEmpty()) {
        return null
    }
    for (i in activityStack.size - 1 downTo 0) {
        val activity = activityStack[i] as Activity
        if (activity.isFinishing || activity.isDestroyed) {
            continue
        }
        // The class must match exactly, so subclasses of excludeClazz are still returned, and a
        // null excludeClazz excludes nothing.
        if (excludeClazz == activity.javaClass) {
            continue
        }
        return activity
    }
    return null
}
