/*
 * Supplies a default TitleBarStyle with black text and icons on a white background, converting dp
 * sizes to pixels through the given context. Every getter recomputes its value on each read, so
 * background and separatorDrawable return a new ColorDrawable each time. The class is open so
 * subclasses can override single values, and isShadowVisible keeps the interface default of true.
 */
package com.garrilix.titlebar

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

open class DefaultTitleBarStyle(private val context: Context) : TitleBarStyle {

    /**
     * At density 3.0, 48 dp becomes 144 px; toInt drops any fraction.
     */
    override val height: Int get() = context.dip2px(48f).toInt()

    override val titleColor: Int get() = Color.BLACK

    override val subtitleColor: Int get() = Color.BLACK

    override val iconTint: Int get() = Color.BLACK

    override val textPadding: Float get() = context.dip2px(16f)

    override val maxLines: Int? get() = 2

    override val titleTextSize: Float get() = context.dip2px(18f)

    override val iconSize: Float get() = context.dip2px(16f)

    override val shadowHeight: Int get() = context.dip2px(2f).toInt()

    override val dividerWidth: Float get() = context.dip2px(2f)

    override val paddingStart: Int get() = context.dip2px(16f).toInt()

    override val background: Drawable get() = ColorDrawable(Color.WHITE)

    override val separatorDrawable: Drawable? get() = ColorDrawable(Color.GRAY)

    /**
     * The pressed and ripple states both load the same ripple resource.
     */
    override val pressedDrawable: Drawable? get() = context.getDrawableById(R.drawable.titlebar_ripple_default)

    override val rippleDrawable: Drawable? get() = context.getDrawableById(R.drawable.titlebar_ripple_default)

    override val overlayDrawable: Drawable? get() = null
}
