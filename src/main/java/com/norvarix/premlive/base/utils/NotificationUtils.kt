/*
 * Checks whether the user allows this app's notifications, and sends the user to the system page
 * to change that.
 */
package com.norvarix.premlive.base.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {

    @JvmStatic
    fun isNotificationEnabled(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens this app's notification settings page. */
    @JvmStatic
    fun openNotificationSettings(context: Context) {
        // NEW_TASK lets this start from a non-activity context such as the application.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
