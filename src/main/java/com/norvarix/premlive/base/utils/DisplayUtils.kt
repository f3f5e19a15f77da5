/*
 * Gives screen, status bar, navigation bar and resource values from the Application captured when
 * the object initializes, and tracks the soft keyboard. Keyboard changes arrive through
 * dispatchImeState, which records the height and calls every listener stored by setListener.
 * getImeHeight falls back to a persisted value when no positive height is held.
 */
package com.norvarix.premlive.base.utils

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.util.ArrayMap
import android.view.Display
import android.view.WindowManager
import androidx.core.content.res.ResourcesCompat
import logging.AppContextHolder
import logging.LogUtils
import logging.MmkvStore

object DisplayUtils {

    /**
     * Read once at initialization. If it is null, getColor, getDensityDpi and the status bar
     * lookup return 0, while the getters that use !! or the WindowManager cast throw.
     */
    private var application: Application? = AppContextHolder.getApplication()

    @JvmField
    var enabled = true

    private var imeState = 0

    private var imeHeight = 0

    @JvmStatic
    @SuppressLint("PrivateApi")
    fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        try {
            // The height is first taken from the internal dimen class by reflection. If that gives
            // 0 or less, or the reflection throws, the public android identifier lookup is tried
            // instead.
            val clazz = Class.forName("com.android.internal.R\$dimen")
            val `object` = clazz.newInstance()
            val id = clazz.getField("status_bar_height").get(`object`).toString().toInt()
            statusBarHeight = application?.baseContext?.resources?.getDimensionPixelSize(id) ?: 0
            if (statusBarHeight <= 0) {
                statusBarHeight = getStatusBarHeightByResource()
            }
        } catch (e: Exception) {
            LogUtils.logDebug("river", e.toString())
            // If the fallback also throws, its error is logged and 0 is returned.
            if (statusBarHeight <= 0) {
                try {
                    statusBarHeight = getStatusBarHeightByResource()
                } catch (ee: Exception) {
                    LogUtils.logDebug("river", ee.toString())
                }

            }
        }
        return statusBarHeight
    }

    @JvmStatic
    fun getScreenWidth(): Int {
        val size = Point()
        // getRealSize gives the full display size, not reduced by system bars.
        defaultDisplay.getRealSize(size)
        return size.x
    }

    @JvmStatic
    fun getDrawable(res: Int): Drawable? {
        return ResourcesCompat.getDrawable(application?.resources!!, res, null)
    }

    private fun getStatusBarHeightByResource(): Int {
        val resourceId = application?.baseContext?.resources?.getIdentifier("status_bar_height", "dimen", "android")
        // Elvis binds tighter than >, so a null identifier counts as 0. A dimen that is not found
        // has id 0 and gives 0.
        return if (resourceId ?: 0 > 0) application?.baseContext?.resources?.getDimensionPixelSize(resourceId!!) ?: 0 else 0
    }

    @JvmStatic
    fun removeListener(listener: KeyboardListener) {
        // Entries are keyed by the listener's hashCode string. Adding the same listener twice
        // keeps one entry, and removal needs an object with the same hash code.
        listeners.remove(listener.hashCode().toString())
    }

    @JvmStatic
    fun setListener(listener: KeyboardListener) {
        listeners[listener.hashCode().toString()] = listener
    }

    @JvmStatic
    fun hasNavigationBar(): Boolean {
        val resourceId = application?.resources?.getIdentifier("navigation_bar_height", "dimen", "android")
        // The presence of the navigation_bar_height dimen is taken as having a navigation bar.
        // getIdentifier returns 0 when that dimen is absent.
        return resourceId!! > 0
    }

    @JvmStatic
    fun getDensityDpi(): Int {
        return application?.resources?.displayMetrics?.densityDpi ?: 0
    }

    private val defaultDisplay: Display
        get() {
            val wm = application?.applicationContext?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            return wm.defaultDisplay
        }

    @JvmStatic
    fun getNavigationBarHeight(): Int {
        val resources = application?.resources
        val resourceId = resources?.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (hasNavigationBar()) resources!!.getDimensionPixelSize(resourceId!!) else 0
    }

    private val listeners = ArrayMap<String, KeyboardListener>()

    interface KeyboardListener {
        fun onKeyboardShown()

        fun onKeyboardHidden()
    }

    @JvmStatic
    fun getColor(colorRes: Int): Int = application?.resources?.getColor(colorRes) ?: 0

    @JvmStatic
    fun getDimension(dimenRes: Int): Float = application?.resources?.getDimension(dimenRes)!!

    @JvmStatic
    fun setImeHeight(height: Int) {
        imeHeight = height
    }

    @JvmStatic
    fun getImeHeight(): Int {
        // A held height of 0 or less falls back to the stored ime_height, which defaults to 0.
        return if (imeHeight <= 0) MmkvStore.getIntWithDefault("ime_height", 0) else imeHeight
    }

    /**
     * 0为隐藏键盘，大于0为真实键盘高度
     */
    @JvmStatic
    fun dispatchImeState(state: Int) {
        // For example, dispatchImeState(820) stores 820 and calls onKeyboardShown on each
        // listener. A later dispatchImeState(0) calls onKeyboardHidden and leaves imeHeight at
        // 820.
        imeState = state
        if (state == 0) {
            for (key in listeners.keys) {
                listeners[key]?.onKeyboardHidden()
            }
        } else {
            imeHeight = state
            for (key in listeners.keys) {
                listeners[key]?.onKeyboardShown()
            }
        }
    }

    @JvmStatic
    fun getScreenHeight(): Int {
        val size = Point()
        defaultDisplay.getRealSize(size)
        return size.y
    }
}
