package app.stats;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norvarix.premlive.base.helper.event.AdjustHelper;
import com.norvarix.premlive.base.helper.event.FirebaseHelper;
import com.norvarix.premlive.base.net.ApiHeaders;
import com.norvarix.premlive.base.support.user.UserController;
import com.norvarix.premlive.base.utils.DateUtils;
import com.norvarix.premlive.base.utils.DeviceUtils;
import com.norvarix.premlive.base.utils.UiUtils;

import analytics.AnalyticsPage;
import app.data.model.KeyedValue;
import logging.ChannelConfig;
import logging.LogUtils;
import logging.MmkvStore;
import rxbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventTracker {

    public static void logException(Throwable t) {
        FirebaseCrashlytics.getInstance().recordException(t);
    }

    public static void reportRevenueUpdate(long value) {
        // Stored channel 3 is reported as 4 and 4 as 5; other values, including the default 0,
        // pass unchanged.
        int channel = MmkvStore.getIntWithDefault("login_channel", 0);
        if (channel == 3) {
            channel = 4;
        } else if (channel == 4) {
            channel = 5;
        }
        // Integer division drops the remainder: 1399 reports 1, and any value below 700 reports 0
        // but is still sent.
        int count = (int) (value / 700);
        Map<String, Object> params = new HashMap<>();
        params.put("update_value", count);
        params.put("channel", channel);
        logEvent("update_revenue", params);
    }

    /**
     * The first call only stores today's date, and this method never overwrites it; later calls
     * log af_second_login only when exactly one day separates that stored date from today.
     */
    private static void trackSecondLogin() {
        String savedDate = MmkvStore.getString3("af_second_login");
        if (TextUtils.isEmpty(savedDate)) {
            MmkvStore.putString2("af_second_login", DateUtils.getTodayDate());
            return;
        }
        long daysBetweenStrings = DateUtils.getDaysBetweenDates(savedDate, DateUtils.getTodayDate());
        if (daysBetweenStrings == 1) {
            logEventName("af_second_login");
        }
    }

    public static void trackActiveUsers() {
        List<String> dayUser = AnalyticsPage.getDailyEvents("active");
        String login = UserController.instance.getLogin();
        // Needs a login. The key joins event, today's date and login, so each event fires at most
        // once per day per user.
        if (UiUtils.isListNotEmpty(dayUser) && !TextUtils.isEmpty(login)) {
            for (String s : dayUser) {
                String todayDateEnglish = s + DateUtils.getTodayDateEnglish() + login;
                if (!MmkvStore.getBooleanOrFalse(todayDateEnglish)) {
                    logEventName(s);
                    MmkvStore.putBoolean2(todayDateEnglish, true);
                }
            }
        }
        // The key has no date, so each of these fires once per login for as long as the stored
        // flag remains.
        List<String> weekUser = AnalyticsPage.getOnceEvents("active_24hday");
        if (UiUtils.isListNotEmpty(weekUser) && !TextUtils.isEmpty(login)) {
            for (String s : weekUser) {
                String newKey = s + login;
                if (!MmkvStore.getBooleanOrFalse(newKey)) {
                    logEventName(s);
                    MmkvStore.putBoolean2(newKey, true);
                }
            }
        }
    }

    /**
     * Firebase helper is initialised before ids are set on it; each call subscribes onLoginSuccess
     * again.
     */
    public static void init(Context appContext, String login, String displayId) {
        FirebaseHelper.getInstance().init(appContext);
        setUserId(login);
        setFirebaseUserId(displayId);
        LogUtils.logInfoFormat("StatisticalUtils", "userId:%s, displayUserId:%s", login, displayId);
        trackSecondLogin();
        EventBus.getInstance().subscribe(KeyedValue.class, EventTracker::onLoginSuccess);
    }

    private static void onLoginSuccess(KeyedValue keyedValue) throws Exception {
        // The bus delivers every KeyedValue; only the loginSuccess key refreshes both ids from
        // UserController.
        if (keyedValue == null || !"loginSuccess".equals(keyedValue.getKey())) {
            return;
        }
        UserController manager = UserController.instance;
        setUserId(manager.getLogin());
        setFirebaseUserId(manager.getDisplayUserId());
    }

    public static void setUserId(String userId) {
        FirebaseHelper.getInstance().setUserId(userId);
        AdjustHelper.Companion.getInstance().setUserId(userId);
    }

    /**
     * Clears only the Firebase id; the Adjust id set by setUserId is left as it is.
     */
    public static void clearUserId() {
        FirebaseHelper.getInstance().setUserId("");
    }

    public static void setFirebaseUserId(String displayId) {
        FirebaseHelper.getInstance().setDisplayId(displayId);
    }

    public static void logEvent(String event, Map<String, Object> params) {
        // Silently dropped when the name or params are empty. Caller params go in last, so a
        // caller key such as userId replaces the common value.
        if (TextUtils.isEmpty(event) || UiUtils.isMapEmpty(params)) {
            return;
        }
        Map<String, Object> commonParams = getCommonParams();
        commonParams.putAll(params);
        AdjustHelper.Companion.getInstance().trackEvent(event, commonParams);
        FirebaseHelper.getInstance().logEvent(event, commonParams);
    }

    public static void logEventParam(String event, String key, Object value) {
        // A null value or empty key drops the whole event.
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        Map<String, Object> params = getCommonParams();
        params.put(key, value);
        AdjustHelper.Companion.getInstance().trackEvent(event, params);
        FirebaseHelper.getInstance().logEvent(event, params);
    }

    /**
     * 带参数的事件
     *
     * @param pageName 页面名称
     * @param param    属性名
     * @param value    属性值
     */
    public static void logEventWithPair(String pageName, String param, String value) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Map<String, Object> params = getCommonParams();
        // Only an empty pageName drops the event; with an empty param or value, it is still sent
        // with common params alone.
        if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(value)) {
            params.put(param, value);
        }
        AdjustHelper.Companion.getInstance().trackEvent(pageName, params);
        FirebaseHelper.getInstance().logEvent(pageName, params);
    }

    /**
     * 打点事件
     *
     * @param pageName 页面名称
     */
    public static void logEventName(String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        Map<String, Object> params = getCommonParams();
        AdjustHelper.Companion.getInstance().trackEvent(pageName, params);
        FirebaseHelper.getInstance().logEvent(pageName, params);
    }

    /**
     * A new map is built on each call, so callers may add to it without affecting other events.
     */
    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", DeviceUtils.getDeviceId());
        params.put("androidId", DeviceUtils.getAndroidId());
        params.put("clientLanguage", ApiHeaders.getSystemLanguage());
        params.put("userId", UserController.instance.getLogin());
        params.put("pkg_channel", ChannelConfig.getChannel());
        return params;
    }
}
