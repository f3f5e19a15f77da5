/* Stands in for the IM client's push module (RongCloud push), which can't be had here: written from the app's calls; the push event listener hears of each new token. */
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public final class RongPushClient {
    private RongPushClient() {
    }

    static volatile PushEventListener listener;

    public static void setPushEventListener(PushEventListener listener) {
        RongPushClient.listener = listener;
    }

    /**
     * The config is ignored in this stub; the library applies it.
     */
    public static void setPushConfig(PushConfig config) {
    }
}
