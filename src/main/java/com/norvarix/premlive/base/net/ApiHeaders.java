/*
 * Gathers the device, locale, app and session values sent as HTTP headers on API requests, and
 * builds the request copy that carries them. ApiClient's interceptor calls addHeaders for each
 * request. The language, country, time zone and version getters cache their result in static
 * fields, where an empty string means "not yet computed", so a lookup that yields empty is tried
 * again on the next call. The token and timestamp are fetched anew on every call.
 */
package com.norvarix.premlive.base.net;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.norvarix.premlive.base.BaseApplication;
import com.norvarix.premlive.base.helper.NtpTimeHelper;
import com.norvarix.premlive.base.utils.DeviceUtils;
import com.norvarix.premlive.base.utils.LocaleUtils;
import com.norvarix.premlive.base.utils.UiUtils;

import app.account.TokenStore;

import java.util.Locale;
import java.util.TimeZone;

import logging.ChannelConfig;
import logging.LogUtils;
import logging.MmkvStore;

import okhttp3.Interceptor;
import okhttp3.Request;

public class ApiHeaders {
    private static String language = "";
    private static String countryIso = "";
    public static String timeZone = "";
    private static String systemLanguage = "";
    private static String appVersion = "";
    /**
     * Computed once when the class loads: brand, model and OS release joined by spaces.
     */
    public static final String PHONE_MODEL = Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE;

    public static String getToken() {
        String token = TokenStore.INSTANCE.getToken();
        return TextUtils.isEmpty(token) ? "" : token;
    }

    /**
     * If the network country code comes back empty, the cache stays empty and the system service
     * is queried again on the next call.
     */
    public static String getCountryIso() {
        if (TextUtils.isEmpty(countryIso)) {
            TelephonyManager tm = (TelephonyManager) BaseApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            countryIso = tm.getNetworkCountryIso();
        }
        return countryIso == null ? "" : countryIso;
    }

    /**
     * Reads the system locale's language code, such as "en". getSystemLanguage instead takes the
     * app's language from UiUtils, and the two feed the system-language and client-language
     * headers in crossed order.
     */
    public static String getLanguage2() {
        if (TextUtils.isEmpty(language)) {
            Locale locale = LocaleUtils.getSystemLocale();
            language = locale.getLanguage();
        }
        return language == null ? "en" : language;
    }

    public static String getTimeZone() {
        if (TextUtils.isEmpty(timeZone)) {
            timeZone = TimeZone.getDefault().getID();
        }
        return timeZone == null ? "" : timeZone;
    }

    /**
     * header() replaces any existing value of the same name rather than adding a second one, so
     * headers the caller already set are overwritten.
     */
    public static Request addHeaders(Interceptor.Chain chain) {
        return chain.request()
                .newBuilder()
                .header("Authorization", getToken())
                .header("channel", ChannelConfig.getChannel())
                .header("deviceId", DeviceUtils.getDeviceId())
                .header("app-version", getAppVersion())
                .header("client-language", getSystemLanguage())
                .header("system-language", getLanguage2())
                .header("phoneModel", PHONE_MODEL)
                .header("userAgent", "android")
                .header("platform", "android")
                .header("packageNo", "4")
                .header("country-iso", getCountryIso())
                .header("timezone", getTimeZone())
                .header("timestamp", NtpTimeHelper.INSTANCE.getCurrentTimeString())
                .header("adjustNetwork", MmkvStore.getString3("key_adjust_network"))
                .build();
    }

    public static String getSystemLanguage() {
        if (TextUtils.isEmpty(systemLanguage)) {
            systemLanguage = UiUtils.getAppLanguage();
        }
        return systemLanguage == null ? "en" : systemLanguage;
    }

    public static String getAppVersion() {
        String[] versionLittle;
        try {
            if (TextUtils.isEmpty(appVersion)) {
                String version = BaseApplication.getVersionName();
                // split takes a regex, so the dot is escaped. A version with fewer than three
                // numeric parts throws; the exception is caught and printed, appVersion stays
                // empty, the empty string is returned, and the conversion runs again on the next
                // call.
                versionLittle = version.split("\\.");

                // The header version is the app version shifted by 27 patch steps, carrying over per digit
                int a = Integer.parseInt(versionLittle[0]);
                int b = Integer.parseInt(versionLittle[1]);
                int c = Integer.parseInt(versionLittle[2]);
                // For example, "1.2.3" gives c=30, so b becomes 5 and c becomes 0, giving "1.5.0".
                // "1.9.5" gives c=32 and b=12, then a=2 and b=2, giving "2.2.2". The major part is
                // not capped.
                c += 27;
                if (c > 9) {
                    int services = c / 10;
                    b += services;
                    c = c % 10;
                    if (b > 9) {
                        int ext = b / 10;
                        a += ext;
                        b = b % 10;
                    }
                }
                appVersion = a + "." + b + "." + c;
                LogUtils.logInfo("RequestHeaders", "请求头版本 version=" + appVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion == null ? "1.1.7" : appVersion;
    }
}
