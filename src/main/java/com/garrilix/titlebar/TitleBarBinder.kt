/*
 * Top-level helpers, exposed to Java as the TitleBarBinder class, wrap a Kotlin lambda in a
 * SuperTitleBar click listener and return the same bar for chaining.
 */
@file:JvmName("TitleBarBinder")

package com.garrilix.titlebar

import android.view.View

/**
 * 便捷绑定方法
 */
fun bindLeftClick(bar: SuperTitleBar?, listener: ((View) -> Unit)?): SuperTitleBar? {
    return bar?.apply {
        // A null lambda leaves any listener already set in place rather than clearing it.
        listener?.let { callback ->
            setOnLeftTitleClickListener(object : OnLeftClickListener {
                override fun onLeftClick(view: View) {
                    callback.invoke(view)
                }
            })
        }
    }
}

fun bindRightClick(bar: SuperTitleBar?, listener: ((View) -> Unit)?): SuperTitleBar? {
    return bar?.apply {
        listener?.let { callback ->
            setOnRightTitleClickListener(object : OnRightClickListener {
                override fun onRightClick(view: View) {
                    callback.invoke(view)
                }
            })
        }
    }
}
