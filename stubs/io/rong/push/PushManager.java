/* Stands in for the IM client's push module (RongCloud push), which can't be had here: written from the app's calls; a new token goes to the push event listener. */
package io.rong.push;

import android.content.Context;

public final class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** A new token from the push service is handed to the app's push event listener. */
    public void onReceiveToken(Context context, PushType type, String token, boolean report) {
        PushEventListener l = RongPushClient.listener;
        if (l != null) l.onTokenReceived(type, token);
    }

    public void onPushRawData(Context context, PushType type, String json) {
    }
}
