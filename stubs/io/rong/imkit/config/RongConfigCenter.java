/* Stands in for the IM UI kit's settings (RongCloud IMKit), which can't be had here: written from the app's calls. */
package io.rong.imkit.config;

import io.rong.imkit.notification.NotificationConfig;

public final class RongConfigCenter {
    private static final NotificationConfig NOTIFICATION = new NotificationConfig();

    private RongConfigCenter() {
    }

    public static NotificationConfig notificationConfig() {
        return NOTIFICATION;
    }
}
