/*
 * Reads display metrics and system bar heights. When no context is given it falls back to the
 * application context from AppContextHolder.
 */
package com.norvarix.premlive.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import com.norvarix.premlive.base.utils.ktx.floatDpToPx
import logging.AppContextHolder

/**
 * Screen size, system bar heights and dp to px, read from the given context's resources (the
 * application's when the context is null, e.g. a fragment not attached yet).
 */
object ScreenUtils {

    /** dp to px rounded half up, with the application's density. */
    @JvmStatic
    fun dp2px(dp: Number): Int = dp.toFloat().floatDpToPx().toInt()

    /**
     * Unlike the one-argument form, this uses the given context's density. Adding 0.5 before
     * truncating rounds to nearest: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
     */
    @JvmStatic
    fun dp2px(context: Context?, dp: Number): Int = (dp.toDouble() * resources(context).displayMetrics.density + 0.5).toInt()

    @JvmStatic
    fun getScreenWidth(context: Context?): Int = resources(context).displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(context: Context?): Int = resources(context).displayMetrics.heightPixels

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int = systemDimension(context, "status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(context: Context?): Int = systemDimension(context, "navigation_bar_height")

    private fun resources(context: Context?): Resources = (context ?: AppContextHolder.getContext()).resources

    /** The platform dimension [name] in px, 0 when the platform does not define it. */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun systemDimension(context: Context?, name: String): Int {
        // Looks the dimension up by name in the framework's own package, so a name the platform
        // lacks gives id 0.
        val id = resources(context).getIdentifier(name, "dimen", "android")
        return if (id > 0) resources(context).getDimensionPixelSize(id) else 0
    }
}
