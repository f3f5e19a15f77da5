/*
 * Wraps ContextCompat resource lookups and converts dp to pixels using the density of the
 * application context held by AppContextHolder, while setViewCorners installs or reuses a
 * RoundOutlineProvider and enables clipping.
 */
package com.norvarix.premlive.base.utils.ktx

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import logging.AppContextHolder
import logging.RoundOutlineProvider

fun Context.getDrawable(@DrawableRes drawableRedId: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableRedId)
}

fun Context.getColor(@ColorRes colorResId: Int): Int {
    return ContextCompat.getColor(this, colorResId)
}

val Float.dp: Float
    get() = floatDpToPx()

/**convert dp to pixel**/
fun Float.floatDpToPx(): Float = (this * AppContextHolder.getContext().applicationContext.resources.displayMetrics.density + 0.5).toFloat()

val Int.dp: Int
    get() = intDpToPx()

/**convert dp to pixel and round to int**/
fun Int.intDpToPx(): Int = (this * AppContextHolder.getContext().applicationContext.resources.displayMetrics.density + 0.5).toInt()

/**
 * Throws when the fragment has no context, such as when it is not attached.
 */
fun Fragment.getFragmentColor(@ColorRes colorResId: Int): Int = ContextCompat.getColor(context!!, colorResId)

fun Activity.getActivityColor(@ColorRes colorResId: Int): Int = ContextCompat.getColor(this, colorResId)

fun <T : View> T.setViewCorners(corner: Int) {
    // Below Lollipop the call does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // An existing RoundOutlineProvider is updated in place rather than replaced.
        if (outlineProvider !is RoundOutlineProvider) {
            outlineProvider = RoundOutlineProvider(corner)
        } else {
            (outlineProvider as RoundOutlineProvider).updateCorner(corner)
        }
        clipToOutline = true
    }
}
