package app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.im.helper.ChatMessageHelper
import com.norvarix.premlive.ui.LinkActivity
import com.norvarix.premlive.ui.main.MainActivity
import io.rong.imlib.model.Message
import io.rong.push.PushType
import io.rong.push.notification.PushNotificationMessage

/**
 * Push notifications shown by the app: the high-priority channel and the unread count they add up.
 */
object PushNotifier {
    const val HIGH_PRIORITY_CHANNEL_ID = "premlive_high_priority_channel_id"

    @JvmField val shared = this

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

    /** An IM message that arrived while no activity was started. */
    fun showMessageNotification(context: Context, message: Message) {
        val title = message.content?.userInfo?.name ?: message.senderUserId
        notify(context, title, ChatMessageHelper.getMessageSummary(message.senderUserId, message.content, message.objectName),
            Intent(context, MainActivity::class.java))
    }

    /** False when the push carries no text, leaving it to the push SDK. */
    fun showPushNotification(context: Context, pushType: PushType, message: PushNotificationMessage): Boolean {
        if (message.pushContent.isNullOrEmpty()) return false
        // A click goes through LinkActivity, which routes the push's "extern" payload (its url).
        notify(context, message.pushTitle, message.pushContent,
            Intent(context, LinkActivity::class.java).putExtra("extern", message.pushData))
        return true
    }

    private fun notify(context: Context, title: String?, text: String?, target: Intent) {
        createHighPriorityChannel()
        unreadCount++
        val intent = PendingIntent.getActivity(context, 0, target, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(context, HIGH_PRIORITY_CHANNEL_ID)
            .setSmallIcon(R.drawable.base_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setNumber(unreadCount)
            .setAutoCancel(true)
            .setContentIntent(intent)
            .build()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(unreadCount, notification)
    }
}
