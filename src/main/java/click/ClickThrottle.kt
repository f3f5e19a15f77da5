/*
 * singleClick replaces the view's click listener with one that reads and writes the per-view
 * timestamp kept here through lastClickTime, so every call on one view shares that timestamp.
 */
package click

import android.view.View
import android.widget.Checkable
import java.util.WeakHashMap
import logging.LogUtils

/**
 * Time of the last accepted click per view, kept weakly so a view that is gone is not held.
 */
object ClickThrottle {
    private val lastClickTimes = WeakHashMap<View, Long>()

    @JvmStatic
    fun getLastClickTime(view: View): Long = lastClickTimes[view] ?: 0L

    @JvmStatic
    fun setLastClickTime(view: View, time: Long) {
        lastClickTimes[view] = time
    }
}

var <T : View> T.lastClickTime: Long
    get() = ClickThrottle.getLastClickTime(this)
    set(value) = ClickThrottle.setLastClickTime(this, value)

/**
 * Runs [action] on a click unless the last accepted click on this view was within [interval] ms;
 * Checkable views are never throttled. A failure in [action] is logged, not thrown.
 */
fun <T : View> T.singleClick(interval: Long = 800L, action: (T) -> Unit) {
    setOnClickListener {
        val now = System.currentTimeMillis()
        // Example with the default 800: a click accepted at 1000, then a click at 1500, differs by
        // 500 and is dropped; a click at 1801 runs. A view never recorded reads 0, so its first
        // click always passes.
        if (now - lastClickTime > interval || this is Checkable) {
            // This is stored before action runs, so a throwing action still starts a new interval.
            lastClickTime = now
            try {
                action(this)
            } catch (e: Throwable) {
                LogUtils.logThrowable("singleClick", e, false)
            }
        }
    }
}
