/*
 * Wraps InputMethodManager to show and hide the keyboard, and measures the keyboard from window
 * geometry. Height listeners are kept weakly per activity, so a destroyed activity is not held.
 * Registering replaces that activity's earlier listener. The layout listener on the decor view
 * reports only when the measured height differs from the last one.
 */
package com.norvarix.premlive.base.utils

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Soft keyboard: show, hide, whether it is up, and a per-activity listener of its height. The
 * height is how far the window's visible frame ends above the root view's bottom, less the
 * navigation bar.
 */
object KeyboardUtils {
    /**
     * Keys and values are both weak; the layout listener itself stays alive because the view tree
     * observer holds it while it is registered.
     */
    private val heightListeners = WeakHashMap<Activity, WeakReference<ViewTreeObserver.OnGlobalLayoutListener>>()

    @JvmStatic
    fun showSoftInput(view: View) {
        view.requestFocus()
        inputMethodManager(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideSoftInput(view: View) {
        inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideSoftInput(activity: Activity) = UiUtils.hideKeyboard(activity)

    @JvmStatic
    fun isSoftInputVisible(activity: Activity): Boolean = softInputHeight(activity) > 0

    @JvmStatic
    fun toggleSoftInputIfShown(activity: Activity) {
        // toggleSoftInput would also show a hidden keyboard, so it is only called while the
        // keyboard measures as visible.
        if (isSoftInputVisible(activity)) {
            @Suppress("DEPRECATION")
            inputMethodManager(activity).toggleSoftInput(0, 0)
        }
    }

    /** [listener] gets the keyboard height in px (0 when hidden) each time it changes. */
    @JvmStatic
    fun registerSoftInputChangedListener(activity: Activity, listener: (Int) -> Unit) {
        unregisterSoftInputChangedListener(activity)
        // Starts from the current height, so registering alone does not fire the listener.
        var lastHeight = softInputHeight(activity)
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val height = softInputHeight(activity)
            if (height != lastHeight) {
                lastHeight = height
                listener(height)
            }
        }
        heightListeners[activity] = WeakReference(layoutListener)
        activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    @JvmStatic
    fun unregisterSoftInputChangedListener(activity: Activity) {
        val layoutListener = heightListeners.remove(activity)?.get() ?: return
        activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    private fun softInputHeight(activity: Activity): Int {
        val decorView = activity.window.decorView
        val frame = Rect()
        decorView.getWindowVisibleDisplayFrame(frame)
        // E.g. a 2400 px root, a visible frame ending at 1500 and a 100 px navigation bar give 800
        // px; a negative result counts as hidden.
        val covered = decorView.rootView.height - frame.bottom - ScreenUtils.getNavigationBarHeight(activity)
        return if (covered > 0) covered else 0
    }

    private fun inputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
