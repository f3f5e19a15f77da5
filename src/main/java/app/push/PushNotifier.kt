package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.norvarix.premlive.base.BaseApplication

/**
 * Push notifications shown by the app: the high-priority channel and the unread count they add up.
 */
object PushNotifier {
    const val HIGH_PRIORITY_CHANNEL_ID = "premlive_high_priority_channel_id"

    @Volatile
    var unreadCount = 0
        private set

    fun resetUnreadCount() {
        unreadCount = 0
    }

    /** Channels exist only on API 26 and above; creating an existing one again changes nothing. */
    fun createHighPriorityChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(HIGH_PRIORITY_CHANNEL_ID, "messages", NotificationManager.IMPORTANCE_HIGH)
        )
    }
}
