/*
 * Changes an activity window's system UI flags so content extends under a see-through status bar,
 * and switches the bar's icons to dark.
 */
package statusbar

import android.app.Activity
import android.view.View
import android.view.WindowManager

/**
 * Status bar styling for activities: a transparent bar the content is laid out under, and the
 * bar's icon mode.
 */
object StatusBarUtils {

    /** Makes the status bar transparent and lets the content draw beneath it. */
    fun translucentStatusBar(activity: Activity) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // statusBarColor is only honoured with this flag set and the translucent flag cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // OR-ing keeps flags already set, such as the one from applyStatusBarMode.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = 0
    }

    /** Uses dark status bar icons. */
    fun applyStatusBarMode(activity: Activity) {
        val decorView = activity.window.decorView
        // This only sets the flag and never clears it, so light icons do not return through this
        // method.
        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }
}
