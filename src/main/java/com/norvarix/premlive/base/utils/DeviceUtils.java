/*
 * Keeps one device id and the Android ID in static fields for the whole process, loaded from
 * MmkvStore and filled in when missing. init must run first: it reads the stored values, and when
 * no usable device id is stored it starts an advertising-id lookup through RxUtils whose success
 * or error handler sets the id, persists it and hands it to every listener queued by
 * setDeviceListener. Listeners that arrive after the id is known get it at once. Separately, a
 * root check logs whether test-keys builds, known su files or a which su result are found, and
 * helpers report the MCC and a readable device summary.
 */
package com.norvarix.premlive.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Emitter;

import callback.ResultCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import logging.AppContextHolder;
import logging.LogUtils;
import logging.MmkvStore;
import com.ta.utdid2.device.UTDevice;
import com.norvarix.premlive.base.rx.RxUtils;

/**
 * 设备信息工具类：设备id、android id、root检测等
 */
public class DeviceUtils {
    /**
     * Empty until init loads a stored id or a lookup result arrives; setDeviceListener treats
     * empty as not yet known and queues the listener instead of answering.
     */
    private static String deviceId = "";

    /**
     * Listeners waiting for the id, created lazily by getDeviceIdCallbacks and cleared after each
     * delivery so a listener is called once.
     */
    private static List<ResultCallback<String>> deviceIdCallbacks = null;

    public static  List<ResultCallback<String>> getDeviceIdCallbacks() {
        if (deviceIdCallbacks == null){
            deviceIdCallbacks = new ArrayList<>();
        }
        return deviceIdCallbacks;
    }

    private static boolean isTestKeys(){
        // Build.TAGS may be null, so it is guarded before looking for test-keys.
        String tags = Build.TAGS;
        return tags != null && tags.contains("test-keys");
    }

    public static String getDeviceInfo() {
        return "手机型号：" + Build.MODEL +
                "，" +
                " 手机厂商：" + Build.BRAND +
                "，" +
                " 系统版本：" + Build.VERSION.RELEASE +
                "，" +
                " SDK版本：" + Build.VERSION.SDK_INT +
                "，" +
                " size：" + DisplayUtils.getScreenWidth() + "*" + DisplayUtils.getScreenHeight() +
                "，" +
                " dpi：" + DisplayUtils.getDensityDpi();
    }

    /**
     * Filled by init from the store or from Settings, and persisted so that later launches read it
     * from the store.
     */
    private static String androidId;

    public static void initRootCheck(){
        // The check is passed as a lambda to UiUtils.runInBackgroundWithFlag; nothing is returned,
        // and the result only reaches the log.
        UiUtils.runInBackgroundWithFlag(() -> logRootStatus(), 1);
    }

    /**
     * 检测su文件是否存在
     */
    private static boolean hasSuFiles(){
        final String[] checkRootPathSU = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/system/sbin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su", "/su/bin/su"
                , "/vendor/bin/su"};
        int length = checkRootPathSU.length;
        // Stops at the first path that exists; a path that cannot be seen makes exists() return
        // false.
        for (int i = 0; i < length; i++){
            String path = checkRootPathSU[i];
            File su = new File(path);
            if (su.exists()){
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否已经root，通过执行“which su”命令看是否有输出来判断是否已经root
     */
    private static boolean hasSuCommand(){
        Process process = null;
        try {
            // Runs which su by absolute path; if that binary is missing, exec throws and the catch
            // reports false.
            process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Only the first output line is read: any line means a su path was printed, end of
            // stream means none.
            return in.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            // Destroying the process in finally releases it on every path, including the early
            // return above.
            if (process != null) process.destroy();
        }
    }

    /**
     * 判断是否已经获取root权限
     */
    private static void logRootStatus(){
        // Short-circuit order runs the cheap tag check first and spawns the which process only
        // when neither tags nor files gave a hit.
        boolean isRoot = isTestKeys() || hasSuFiles() || hasSuCommand();
        LogUtils.logInfoFormat("BaseApplication","设备是否root：%s", isRoot ? "true!!!!!" : "false");
    }

    public static String getMcc(Context context){
        String mcc = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String numeric;
        // getNetworkOperator gives MCC followed by MNC, so the first three characters are the
        // country code; for example 46001 yields 460.
        if (manager != null && !TextUtils.isEmpty(numeric = manager.getNetworkOperator()) && numeric.length() >= 3){
            mcc = numeric.substring(0, 3);
        }
        // With no telephony service, an empty operator or fewer than three characters, the result
        // is 1 rather than null.
        return mcc == null ? "1" : mcc;
    }

    public static String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public static String getAndroidId() {
        return androidId == null ? "" : androidId;
    }

    private static void fetchAdvertisingId(Context context, Emitter<String> emitter) throws Exception {
        // getAdvertisingIdInfo is a blocking call, and any exception it throws leaves this method
        // through its throws clause.
        emitter.onNext(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
    }

    private static void onDeviceIdReceived(Context context, String advertisingId) throws Exception {
        // The raw advertising id is kept first, so it appears in the warning below even when it is
        // then replaced.
        deviceId = advertisingId;
        // An id starting with "0000" is treated as unusable. The fallback is the Android ID, then
        // the UTDevice utdid.
        if (advertisingId.startsWith("0000")) {
            LogUtils.logWarn("DeviceUtils", "设备id=" + deviceId + " 重新获取 使用android ID");
            try {
                // Wrapped so a failure cannot stop the utdid fallback; on exception deviceId still
                // holds the rejected advertising id.
                deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This also covers the exception path: deviceId still starts with 0000 there, so the
            // utdid is used.
            if (TextUtils.isEmpty(deviceId) || deviceId.startsWith("0000")) {
                LogUtils.logWarn("DeviceUtils", "获取android id为空使用阿里云utd id");
                deviceId = UTDevice.getUtdid(AppContextHolder.getContext());
            }
        }
        // Whichever id won is persisted before listeners run, so the next init finds it and skips
        // the lookup.
        MmkvStore.putString2("extra_key_device_id", deviceId);
        if (UiUtils.isListNotEmpty(getDeviceIdCallbacks())) {
            for (ResultCallback<String> callback : getDeviceIdCallbacks()) {
                if (callback != null) {
                    callback.onResult(deviceId);
                }
            }
            // Clearing after delivery keeps each queued listener from being called twice.
            getDeviceIdCallbacks().clear();
        }
    }

    public static void setDeviceListener(ResultCallback<String> callback){
        if (callback == null){
            return;
        }
        // A known id is answered at once on the caller's thread; otherwise the listener waits for
        // onDeviceIdReceived or onDeviceIdError.
        if (!TextUtils.isEmpty(deviceId)){
            callback.onResult(deviceId);
            return;
        }
        getDeviceIdCallbacks().add(callback);
    }

    public static void init(Context context) {
        deviceId = MmkvStore.getStringWithDefault("extra_key_device_id", "");
        androidId = MmkvStore.getStringWithDefault("extra_key_android_id", "");
        // A stored id starting with 0000 is dropped so that the lookup below runs again.
        if (deviceId.startsWith("0000")){
            deviceId = "";
        }
        if (TextUtils.isEmpty(deviceId)){
            // Started only when no usable id is stored; success goes to onDeviceIdReceived and
            // error to onDeviceIdError.
            RxUtils.<String>subscribe(emitter -> fetchAdvertisingId(context, emitter),
                    id -> onDeviceIdReceived(context, id), error -> onDeviceIdError(error));
        }
        if (TextUtils.isEmpty(androidId)){
            try {
                // The Android ID is stored right after it is read; if reading throws, nothing is
                // stored and the next init tries again.
                androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                MmkvStore.putString2("extra_key_android_id", androidId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The utdid is stored as the device id, and waiting callbacks receive that id.
     */
    private static void onDeviceIdError(Throwable throwable) throws Exception {
        deviceId = UTDevice.getUtdid(AppContextHolder.getContext());
        MmkvStore.putString2("extra_key_device_id", deviceId);
        if (UiUtils.isListNotEmpty(getDeviceIdCallbacks())) {
            for (ResultCallback<String> callback : getDeviceIdCallbacks()) {
                if (callback != null) {
                    callback.onResult(deviceId);
                }
            }
            getDeviceIdCallbacks().clear();
        }
    }

}
