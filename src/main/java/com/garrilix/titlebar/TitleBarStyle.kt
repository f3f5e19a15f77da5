/*
 * Contract for a title bar's colors, pixel sizes and drawables; implementers supply every value
 * except isShadowVisible, which defaults to true.
 */
package com.garrilix.titlebar

import android.graphics.drawable.Drawable

/**
 * 统一管理标题栏样式
 */
interface TitleBarStyle {
    val height: Int
    val titleColor: Int
    val subtitleColor: Int
    val iconTint: Int
    val textPadding: Float
    /**
     * Nullable, so a style can leave the line limit unset.
     */
    val maxLines: Int?

    // 尺寸相关
    val titleTextSize: Float
    val iconSize: Float
    val shadowHeight: Int
    val dividerWidth: Float
    val paddingStart: Int

    // 背景与效果
    val background: Drawable

    /**
     * 默认阴影是否显示
     */
    val isShadowVisible: Boolean
        get() = true
    val separatorDrawable: Drawable?
    val pressedDrawable: Drawable?
    val rippleDrawable: Drawable?
    val overlayDrawable: Drawable?
}
