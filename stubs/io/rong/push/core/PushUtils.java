/* Stands in for the IM client's push module (RongCloud push), which can't be had here: written from the app's calls; registrations are accepted and do nothing more. */
package io.rong.push.core;

import io.rong.push.notification.PushNotificationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushUtils {
    private PushUtils() {
    }

    /** Reads the push payload's JSON ({pushTitle, pushContent, pushData, targetId}); bad JSON gives null. */
    public static PushNotificationMessage transformToPushMessage(String json) {
        try {
            JSONObject o = new JSONObject(json);
            return new PushNotificationMessage(o.optString("pushTitle"), o.optString("pushContent"),
                    o.optString("pushData"), o.optString("targetId"));
        } catch (JSONException e) {
            return null;
        }
    }
}
