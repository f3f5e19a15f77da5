/*
 * Runs a started service that moves itself to the foreground with a notification whose tap opens
 * MainActivity. Callers go through the companion's startService and stopService, which check the
 * static isCreate flag; onStartCommand sets it and onDestroy clears it, so start requests while
 * the service is alive are ignored. startService also records a class in cls, and showNotification
 * returns without calling startForeground when none was recorded. On API 26 and up, a
 * high-importance silent channel is created before the notification is built. onDestroy removes
 * the foreground notification and cancels it by id.
 */
package com.norvarix.premlive.service

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.norvarix.premlive.R
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.ui.main.MainActivity
import logging.LogUtils

/**
 * 前台服务
 */
class ForegroundNotificationService : Service() {

    companion object {
        /**
         * Shared by the companion and the running instance. It is true from the first
         * onStartCommand until onDestroy, and it gates both start and stop requests.
         */
        private var isCreate: Boolean = false
        private const val FOREGROUND_NOTIFICATION_ID = 61441
        const val FOREGROUND_NOTIFICATION_CHANNEL_NAME = "foreground channel"
        const val FOREGROUND_NOTIFICATION_CHANNEL_ID = "premlive_notification_channel_id"
        private const val FOREGROUND_NOTIFICATION_PENDING_INTENT_REQUEST_CODE = 0x020
        /**
         * Only checked for null in showNotification; its value is never used to build the
         * notification.
         */
        private var cls: Class<*>? = null

        @JvmStatic
        fun startService(context: Context, cls: Class<*>) {
            // isCreate turns true only when onStartCommand runs, so two quick calls can both send
            // intents; the guard in onStartCommand keeps the second from setting things up again.
            if (!isCreate) {
                this.cls = cls
                val intent = Intent(context, ForegroundNotificationService::class.java)
                context.startService(intent)
            }
        }

        @JvmStatic
        fun stopService(context: Context) {
            // When the service never reached onStartCommand, no stop intent is sent.
            if (isCreate) {
                val intent = Intent(context, ForegroundNotificationService::class.java)
                context.stopService(intent)

            }
        }
    }

    private var notificationManager: NotificationManager? = null

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel: NotificationChannel =
            NotificationChannel(FOREGROUND_NOTIFICATION_CHANNEL_ID, FOREGROUND_NOTIFICATION_CHANNEL_NAME, importance)
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC)
        channel.setLightColor(Color.RED)
        channel.setBypassDnd(true)
        // A null sound keeps the channel silent even though its importance is high.
        channel.setSound(null, null)
        channel.setShowBadge(true)
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
    }


    private fun showNotification() {
        // Without a class from startService the service never enters the foreground.
        if (cls == null) {
            return
        }
        var mPendingIntent: PendingIntent? = null
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used
        // there; older versions use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= 31) {
            mPendingIntent = PendingIntent.getActivity(
                this, FOREGROUND_NOTIFICATION_PENDING_INTENT_REQUEST_CODE,
                Intent(this, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            mPendingIntent = PendingIntent.getActivity(
                this, FOREGROUND_NOTIFICATION_PENDING_INTENT_REQUEST_CODE,
                Intent(this, MainActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        // On API 26 and up, a notification posted to a channel id that was never created is not
        // shown, so the channel is made first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        val mBuilder = NotificationCompat.Builder(this, FOREGROUND_NOTIFICATION_CHANNEL_ID)
            .setContentTitle(getString(com.norvarix.premlive.R.string.app_chat_mate_service_tips))
            .setContentIntent(mPendingIntent)
            .setSmallIcon(R.drawable.base_notification)
            .setColor(ContextCompat.getColor(BaseApplication.getInstance(), R.color.color_43E265))

        val mNotification = mBuilder.build()
        startForeground(FOREGROUND_NOTIFICATION_ID, mNotification)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        isCreate = false
        // Passing true also removes the notification that startForeground posted.
        stopForeground(true)
        notificationManager?.cancel(FOREGROUND_NOTIFICATION_ID)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The flag is set before setup, so it stays true even when the try block fails. Later
        // startService calls are then ignored until onDestroy resets it.
        if (!isCreate) {
            isCreate = true
            try {
                notificationManager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
                showNotification()
            } catch (e: Exception) {
                LogUtils.logThrowable(ForegroundNotificationService::class.java.simpleName, e, true)
            }
        }

        // If the system kills the process, the service is not recreated on its own; a new
        // startService call is needed.
        return Service.START_NOT_STICKY
    }
}
