/*
 * Handles Firebase messaging callbacks: when no activity has started, a data message is logged
 * with its timing, its "message" JSON string becomes a PushNotificationMessage and is shown, and
 * PushManager gets the raw JSON if showing fails; each new token goes to PushManager and then to
 * Adjust.
 */
package com.norvarix.premlive.service;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.RemoteMessage;
import com.norvarix.premlive.base.BaseApplication;

import io.rong.common.fwlog.FwLog;
import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.core.PushUtils;
import io.rong.push.notification.PushNotificationMessage;

import app.push.PushNotifier;

import logging.LogUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends BaseFirebaseMessagingService {
  private static final String TAG = "FirebaseService";
  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    LogUtils.logDebug(TAG, "onMessageReceived");
    // With activities already started the message is dropped here after the debug log; a null
    // message is skipped too.
    if (BaseApplication.getInstance().hasStartedActivities()) {
      // ignore
    } else if (remoteMessage != null) {
      try {
        // The label names the four values in the order they follow, split by |; arrival time is
        // the device clock, sent time comes from the message.
        FwLog.write(
            3,
            1,
            FwLog.LogTag.L_FCMPush_S.getTag(),
            "arriveTime|priority|OriginalPriority|SentTime",
            System.currentTimeMillis(),
            remoteMessage.getPriority(),
            remoteMessage.getOriginalPriority(),
            remoteMessage.getSentTime());
        Map<String, String> messageMap = remoteMessage.getData();
        // getString throws JSONException when the data has no "message" key, jumping to the catch
        // so nothing is shown or forwarded.
        String jsonStr = new JSONObject(messageMap).getString("message");
        PushNotificationMessage message =
            PushUtils.transformToPushMessage(jsonStr);
        // A false return hands the raw JSON string to PushManager instead.
        if (!PushNotifier.shared.showPushNotification(this, PushType.GOOGLE_FCM, message)) {
          PushManager.getInstance().onPushRawData(this, PushType.GOOGLE_FCM, jsonStr);
        }
      } catch (JSONException exception) {
        exception.printStackTrace();
      }
    }
  }

  @Override
  public void onNewToken(String token) {
    LogUtils.logDebug(TAG, "onNewToken");
    // The same token is passed to PushManager first, then to Adjust.
    PushManager.getInstance()
        .onReceiveToken(this, PushType.GOOGLE_FCM, token, true);
    Adjust.setPushToken(token, this);
  }
}
