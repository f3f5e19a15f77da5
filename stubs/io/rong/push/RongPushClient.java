/* Stands in for the IM client's push module (RongCloud push), which can't be had here: written from the app's calls; registrations are accepted and do nothing more. */
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public final class RongPushClient {
    private RongPushClient() {
    }

    public static void setPushEventListener(PushEventListener listener) {
    }

    public static void setPushConfig(PushConfig config) {
    }
}
