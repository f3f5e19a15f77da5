/* Stands in for the IM client's push module (RongCloud push), which can't be had here: written from the app's calls; registrations are accepted and do nothing more. */
package io.rong.push;

import android.content.Context;

import io.rong.push.notification.PushNotificationMessage;

public interface PushEventListener {
    void onThirdPartyPushState(PushType type, String packageName, long success);

    void onTokenReceived(PushType type, String token);

    void onTokenReportResult(PushType type, int state, PushType finalType, String message);

    boolean preNotificationMessageArrived(Context context, PushType type, PushNotificationMessage message);

    void afterNotificationMessageArrived(Context context, PushType type, PushNotificationMessage message);

    boolean onNotificationMessageClicked(Context context, PushType type, PushNotificationMessage message);
}
