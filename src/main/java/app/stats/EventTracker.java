/*
 * Sends analytics events to both the Adjust and Firebase helpers, and caught exceptions to
 * Crashlytics. logEvent, logEventParam, logEventWithPair and logEventName each start from
 * getCommonParams, add the event's own keys and pass one merged map to both helpers; the report
 * methods mostly just build the event-specific map. init sets up the Firebase helper and user ids,
 * runs the second-day login check and subscribes to loginSuccess messages on the bus so the ids
 * are refreshed after login. Once-per-day and once-per-account events are deduplicated with
 * boolean flags kept in the key-value store.
 */
package app.stats;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.norvarix.premlive.base.data.model.login.ThirdLoginRequest;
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

    /**
     * Records the throwable as a non-fatal Crashlytics report; no analytics event is sent.
     */
    public static void logException(Throwable t) {
        FirebaseCrashlytics.getInstance().recordException(t);
    }

    public static void reportRevenueUpdate(long value) {
        // The stored login channel is remapped before sending: 3 is reported as 4 and 4 as 5,
        // while other values, including the default 0 when nothing is stored, pass through
        // unchanged.
        int channel = MmkvStore.getIntWithDefault("login_channel", 0);
        if (channel == 3) {
            channel = 4;
        } else if (channel == 4) {
            channel = 5;
        }
        // Integer division truncates, so a value of 1400 gives update_value 2 and 699 gives 0; a
        // zero count is still sent because the params map is not empty.
        int count = (int) (value / 700);
        Map<String, Object> params = new HashMap<>();
        params.put("update_value", count);
        params.put("channel", channel);
        logEvent("update_revenue", params);
    }

    private static void trackSecondLogin() {
        String savedDate = MmkvStore.getString3("af_second_login");
        if (TextUtils.isEmpty(savedDate)) {
            // The first call only stores today's date and returns, so nothing is logged on the
            // first day.
            MmkvStore.putString2("af_second_login", DateUtils.getTodayDate());
            return;
        }
        // The stored date is never overwritten afterwards, so the event fires only on a call made
        // exactly one day after the first; later days give a difference above 1 and log nothing.
        long daysBetweenStrings = DateUtils.getDaysBetweenDates(savedDate, DateUtils.getTodayDate());
        if (daysBetweenStrings == 1) {
            logEventName("af_second_login");
        }
    }

    public static void trackActiveUsers() {
        List<String> dayUser = AnalyticsPage.getDailyEvents("active");
        String login = UserController.instance.getLogin();
        // Both loops are skipped while the login is empty, since the dedup keys include it.
        if (UiUtils.isListNotEmpty(dayUser) && !TextUtils.isEmpty(login)) {
            for (String s : dayUser) {
                // The key joins the event name, today's date and the login, so each event logs at
                // most once per day per account; a new day produces a new key and the event fires
                // again.
                String todayDateEnglish = s + DateUtils.getTodayDateEnglish() + login;
                if (!MmkvStore.getBooleanOrFalse(todayDateEnglish)) {
                    logEventName(s);
                    MmkvStore.putBoolean2(todayDateEnglish, true);
                }
            }
        }
        List<String> weekUser = AnalyticsPage.getOnceEvents("active_24hday");
        if (UiUtils.isListNotEmpty(weekUser) && !TextUtils.isEmpty(login)) {
            for (String s : weekUser) {
                // With no date in the key, each of these events fires once per account for as long
                // as the stored flag remains.
                String newKey = s + login;
                if (!MmkvStore.getBooleanOrFalse(newKey)) {
                    logEventName(s);
                    MmkvStore.putBoolean2(newKey, true);
                }
            }
        }
    }

    public static void init(Context appContext, String login, String displayId) {
        // The Firebase helper is initialised before the user ids below are handed to it.
        FirebaseHelper.getInstance().init(appContext);
        setUserId(login);
        setFirebaseUserId(displayId);
        LogUtils.logInfoFormat("StatisticalUtils", "userId:%s, displayUserId:%s", login, displayId);
        trackSecondLogin();
        // Later loginSuccess messages re-send both ids read from UserController, so ids set here
        // are replaced once a login completes.
        EventBus.getInstance().subscribe(KeyedValue.class, EventTracker::onLoginSuccess);
    }

    private static void onLoginSuccess(KeyedValue keyedValue) throws Exception {
        // KeyedValue messages with any other key published on the same bus are ignored.
        if (keyedValue == null || !"loginSuccess".equals(keyedValue.getKey())) {
            return;
        }
        UserController manager = UserController.instance;
        setUserId(manager.getLogin());
        setFirebaseUserId(manager.getDisplayUserId());
    }

    public static void setUserId(String userId) {
        // The login id goes to both Firebase and Adjust, whereas setFirebaseUserId below sets only
        // the Firebase display id.
        FirebaseHelper.getInstance().setUserId(userId);
        AdjustHelper.Companion.getInstance().setUserId(userId);
    }

    public static void clearUserId() {
        // Only the Firebase user id is reset; the id last given to Adjust is left as it was.
        FirebaseHelper.getInstance().setUserId("");
    }

    public static void setFirebaseUserId(String displayId) {
        FirebaseHelper.getInstance().setDisplayId(displayId);
    }

    public static void logEvent(String event, Map<String, Object> params) {
        // A call with an empty event name or an empty params map is dropped without sending
        // anything.
        if (TextUtils.isEmpty(event) || UiUtils.isMapEmpty(params)) {
            return;
        }
        Map<String, Object> commonParams = getCommonParams();
        commonParams.putAll(params);
        // Adjust and Firebase receive the same merged map instance.
        AdjustHelper.Companion.getInstance().trackEvent(event, commonParams);
        FirebaseHelper.getInstance().logEvent(event, commonParams);
    }

    public static void logEventParam(String event, String key, Object value) {
        // A null value drops the event; int arguments are boxed and so are never null here.
        if (TextUtils.isEmpty(event) || TextUtils.isEmpty(key) || value == null) {
            return;
        }
        Map<String, Object> params = getCommonParams();
        // The single key is placed after the common params, so a key such as userId replaces the
        // common value.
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
        // When either the param or the value is empty, the event is still sent, carrying only the
        // common params.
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
        // The event carries only the common params.
        Map<String, Object> params = getCommonParams();
        AdjustHelper.Companion.getInstance().trackEvent(pageName, params);
        FirebaseHelper.getInstance().logEvent(pageName, params);
    }

    public static Map<String, Object> getCommonParams() {
        // A fresh map is built on every call, so the logging methods can add keys to it without
        // affecting other events.
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId", DeviceUtils.getDeviceId());
        params.put("androidId", DeviceUtils.getAndroidId());
        params.put("clientLanguage", ApiHeaders.getSystemLanguage());
        // userId here is the login string, which may be empty before a login completes.
        params.put("userId", UserController.instance.getLogin());
        params.put("pkg_channel", ChannelConfig.getChannel());
        return params;
    }

    // Every event below goes through logEvent, so common params are added, and a key supplied
    // here, such as userId, replaces the common one.

    public static void reportH5Error(String url, String errorStr) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("errorStr", errorStr);
        EventTracker.logEvent("h5_error_report", params);
    }

    public static void reportFreeCardPopup(int mCardAction, long match_time) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", mCardAction);
        // matchtime_consume is added only for a positive time; zero or negative times are left
        // out.
        if (match_time > 0) {
            params.put("matchtime_consume", match_time);
        }
        EventTracker.logEvent("free_card_popup", params);
    }

    public static void reportPhoneCodeVerify(int method, int action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", method);
        params.put("action", action);
        EventTracker.logEvent("login_phone_code_verify", params);
    }

    public static void reportRechargeCreateOrder(int product_source, long amount, String great_count, String product_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", product_source);
        params.put("amount", amount);
        // The count string is sent under the key cost.
        params.put("cost", great_count);
        params.put("product_id", product_id);
        EventTracker.logEvent("recharge_create_order", params);
    }

    public static void reportLoginFailed(int channel, String failedCause, Integer code) {
        Map<String, Object> params = new HashMap<>();
        // The numeric channel is converted through ThirdLoginRequest.getChannel before sending;
        // the cause and code below are each added only when present.
        params.put("channel", ThirdLoginRequest.getChannel(channel));
        if (!TextUtils.isEmpty(failedCause)) {
            params.put("failed_cause", failedCause);
        }
        if (code != null) {
            params.put("failed_code", code);
        }
        EventTracker.logEvent("login_failed", params);
    }

    public static void reportPurchaseEvent(String pageEventName, int money, long amount, String cost) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", money);
        params.put("amount", amount);
        params.put("cost", cost);
        // The caller chooses the event name; an empty name makes logEvent drop the event.
        EventTracker.logEvent(pageEventName, params);
    }

    public static void reportRechargeSuccess(String orderId, String productId, int pageId, long amount, String price) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("source", pageId);
        params.put("amount", amount);
        params.put("cost", price);
        params.put("product_id", productId);
        EventTracker.logEvent("recharge_success", params);
        // The price string is parsed to a double for Adjust revenue, while the event above keeps
        // the string form under cost.
        double cost = UiUtils.parseDoubleSafe(price);
        AdjustHelper.Companion.getInstance().trackRevenue("purchase_success", cost);
    }

    public static void reportLoginPlatformSuccess(int channel, int user, int complete) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel", channel);
        params.put("source", user);
        params.put("userType", complete);
        EventTracker.logEvent("login_platform_success_android", params);
    }

    public static void reportMeBindAccountResult(int success) {
        HashMap<String, Object> params = new HashMap<>();
        int channel = MmkvStore.getIntWithDefault("login_channel", 0);
        int newChannel;
        // Only channel 3 is remapped here (to 4); unlike reportRevenueUpdate, a stored 4 is sent
        // as 4.
        if (channel == 3) {
            newChannel = 4;
        } else {
            newChannel = channel;
        }
        params.put("platformType", newChannel);
        params.put("action", success);
        EventTracker.logEvent("me_bind_account_result", params);
    }

    public static void reportRegistrationContinue(int action, String failed) {
        HashMap<String, Object> params = new HashMap<>();
        // failed_cause is sent only when action is 2; for other actions the failed argument is
        // ignored.
        if (action == 2) {
            params.put("failed_cause", failed);
        }
        params.put("action", action);
        EventTracker.logEvent("registration_name_gender_continue_click", params);
    }

    public static void reportVideoListClick(String key, String matchKey, int action) {
        HashMap params = new HashMap();
        params.put("userId", key);
        params.put("userIdBy", matchKey);
        // The two ids are joined with a dash, so keys 12 and 34 give match_action 12-34.
        params.put("match_action", key + '-' + matchKey);
        params.put("action", action);
        EventTracker.logEvent("click_videolist_correlation", params);
    }

    public static void reportPurchasePageVisit(int source) {
        // Sent through logEventParam, so the event carries the common params plus source.
        EventTracker.logEventParam("visit_purchase_page", "source", source);
    }

    public static void reportHomeVisit(int userType) {
        HashMap<String, Object> params = new HashMap<>();
        // The stored channel is sent as is, with no remapping.
        int channel = MmkvStore.getIntWithDefault("login_channel", 0);
        params.put("channel", channel);
        params.put("user_type", userType);
        EventTracker.logEvent("home_visit", params);
    }

    public static void reportPeopleListClick(String key, String matchKey, int action) {
        HashMap params = new HashMap();
        params.put("userId", key);
        params.put("userIdBy", matchKey);
        // Same key layout as reportVideoListClick under a different event name.
        params.put("match_action", key + '-' + matchKey);
        params.put("action", action);
        EventTracker.logEvent("click_peoplelist", params);
    }

    public static void reportLeaveApp(long jointime, long leavetime) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("jointime", jointime);
        params.put("leavetime", leavetime);
        EventTracker.logEvent("leave_app", params);
    }

    public static void reportPlatformClick(int channel, int action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("platformtype", channel);
        params.put("source", action);
        EventTracker.logEvent("login_platform_click_android", params);
    }

    public static void reportRandomMatchClick(int userType, int isCardMatchAction) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("if_FreeMatchCard", isCardMatchAction);
        params.put("user_type", userType);
        EventTracker.logEvent("random_match_click", params);
    }

    public static void reportMoreOrderCallback(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // The login is also sent under its own key, next to the common userId.
        params.put("login", UserController.instance.getLogin());
        EventTracker.logEvent("more_order_callback", params);
    }

    public static void reportLoginMessageCodeSend(int method, int action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("source", method);
        params.put("action", action);
        EventTracker.logEvent("login_message_code_send", params);
    }

    /**
     * A login step failed; source names the way in (phone, third_part, guest_login,
     * get_verify_code).
     */
    public static void reportLoginError(String error, String source) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("failed_cause", error);
        params.put("source", source);
        EventTracker.logEvent("login_error", params);
    }

    public static void reportLoginSuccess(String source) {
        // A null or empty source makes logEventParam drop the event.
        EventTracker.logEventParam("login_success", "source", source);
    }
}
