/* Stands in for the IM client's push module (RongCloud push), which can't be had here: written from the app's calls; registrations are accepted and do nothing more. */
package io.rong.push.notification;

/** A push as the push payload carries it. */
public class PushNotificationMessage {
    private final String pushTitle, pushContent, pushData, targetId;

    public PushNotificationMessage(String pushTitle, String pushContent, String pushData, String targetId) {
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
        this.pushData = pushData;
        this.targetId = targetId;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public String getTargetId() {
        return targetId;
    }
}
