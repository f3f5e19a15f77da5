/*
 * Keeps one PushToken as JSON under a single MMKV key and sends it through PushTokenManager when
 * it is not empty.
 */
package com.norvarix.premlive.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvarix.premlive.base.data.model.PushToken;
import com.norvarix.premlive.base.helper.PushTokenManager;

import logging.MmkvStore;

public class PushTokenUtils {

    public static void uploadPushToken() {
        PushToken pushToken = getPushToken();
        // A null or empty token is not uploaded.
        if (null != pushToken && !pushToken.isEmpty()) {
            PushTokenManager.getInstance().uploadToken(pushToken);
        }
    }

    /** Keeps the push service's new token where getPushToken reads it, then uploads it. */
    public static void savePushToken(String firebaseToken) {
        // Reads the stored token first so its other fields are kept, and only the Firebase value
        // is replaced before it is written back and uploaded.
        MmkvStore.putString2("extra_key_push_token", new Gson().toJson(getPushToken().setFirebase(firebaseToken)));
        uploadPushToken();
    }

    public static PushToken getPushToken() {
        // Missing, empty or unparsable stored JSON yields a new PushToken rather than an
        // exception.
        try {
            String tokenString = MmkvStore.getString3("extra_key_push_token");
            if (!TextUtils.isEmpty(tokenString)) {
                return new Gson().fromJson(tokenString, PushToken.class);
            }
        } catch (Exception ignore) {

        }
        return new PushToken();
    }
}
