/*
 * Declares the app-wide operations that other modules obtain as an ARouter IProvider. They cover
 * SDK setup, login state and saved user and login data, push tokens, push notifications and
 * received IM messages, and unread counts. They also cover clearing the cache and user data,
 * payment records, update and account checks, navigation, tab switching, event logging, match
 * configuration and several dialogs. Callers depend only on these signatures. Most methods return
 * nothing, and results that come later arrive through a callback argument.
 */
package com.norvarix.premlive.base.support;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.norvarix.premlive.base.data.db.RealmPayInfo;
import com.norvarix.premlive.base.data.model.login.LoginData;
import com.norvarix.premlive.base.data.model.user.UserInfo;
import com.norvarix.premlive.base.data.repository.RandomMatchConfig;
import com.norvarix.premlive.base.data.response.PopupMsgBean;
import com.norvarix.premlive.base.ui.activity.BaseActivity;

import callback.ResultCallback;

import io.rong.imlib.model.Message;
import io.rong.push.PushType;
import io.rong.push.notification.PushNotificationMessage;

import callback.ResultCallback;

import java.util.List;

/**
 * App服务接口，提供应用核心能力
 */
public interface AppService extends IProvider {

    void initSdk();

    boolean isLoggedIn();

    void syncPushToken(String token);


    void setUnreadCount(int count);

    void saveUserInfo(UserInfo userInfo);

    void saveLoginData(LoginData loginData);

    /**
     * The privacy status is handed to the callback rather than returned; fetchPayHistory is the
     * only other method here that works this way.
     */
    void fetchPrivacyStatus(ResultCallback<Boolean> callback);

    boolean checkPermission(Context context);

    void clearCache();

    void setMuted(boolean muted);

    void refreshConfig();

    void checkAppUpdate(Activity activity);

    void navigateTo(BaseActivity activity, String url);

    void checkAccountStatus(Activity activity);

    void onAppBackground();

    void showNotification(Context context, String title, String message, boolean vibrate);

    boolean hasPushPermission();

    void fetchPayHistory(String userId, ResultCallback<List<RealmPayInfo>> callback);

    void savePayInfo(RealmPayInfo payInfo);

    void clearUserData();

    void showPermissionDialog(BaseActivity activity, int permissionType);

    void showPopupMessage(PopupMsgBean msgBean);

    boolean handlePushNotification(Context context, PushType pushType, PushNotificationMessage message);

    void onLogout();

    void onImMessageReceived(Context context, Message message);

    void switchTab(int index);

    void openActivityByType(BaseActivity activity, int type);

    void logEvent(String eventName);

    RandomMatchConfig getRandomMatchConfig();

    /**
     * isPermission is a boxed Boolean, so null is a legal argument besides true and false.
     */
    void showConfirmDialog(BaseActivity activity, int type, String agreementUrl, Boolean isPermission);

    void showNotice(Context context, String content, int type);

    void launchDetail(Activity activity, int streamingId);
}
