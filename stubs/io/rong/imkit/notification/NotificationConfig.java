/* Stands in for the IM UI kit's notification settings (RongCloud IMKit), which can't be had here: written from the app's calls; the stand-in shows no notifications itself. */
package io.rong.imkit.notification;

public class NotificationConfig {

    public enum ForegroundOtherPageAction { Silent, Sound, Notification }

    private ForegroundOtherPageAction foregroundOtherPageAction = ForegroundOtherPageAction.Notification;

    public void setForegroundOtherPageAction(ForegroundOtherPageAction action) {
        foregroundOtherPageAction = action;
    }

    public ForegroundOtherPageAction getForegroundOtherPageAction() {
        return foregroundOtherPageAction;
    }
}
