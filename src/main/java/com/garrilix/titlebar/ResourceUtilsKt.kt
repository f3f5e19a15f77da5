/*
 * Small Context and View extensions for loading drawables, checking layout direction and
 * converting dp.
 */
package com.garrilix.titlebar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.getDrawableById(@DrawableRes drawableRedId: Int): Drawable? =
    ContextCompat.getDrawable(this, drawableRedId)

/**
 * Returns true only for RTL, so an LTR layout yields false.
 */
fun View.isRtl(): Boolean = View.LAYOUT_DIRECTION_RTL == layoutDirection

/**
 * Scales by screen density, so 16 dp at density 2.0 gives 32.0 px.
 */
fun Context.dip2px(dpValue: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.displayMetrics)
