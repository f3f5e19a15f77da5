/*
 * Reads the active network from the system ConnectivityManager and reduces it to a connected flag,
 * a NetworkType or a state name. Two helpers fetch the manager: one from a passed Context, one
 * from the BaseApplication instance, which lets isNetworkConnected take no argument.
 */
package com.norvarix.premlive.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.RequiresPermission;

import com.norvarix.lib.core.net.netdector.NetworkType;
import com.norvarix.premlive.base.BaseApplication;

/**
 * 网络检测工具类
 */
public final class NetworkUtils {
    private NetworkUtils() {
        // Static use only; even reflection that reaches this private constructor fails here.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }


    /**
     * 判断网络是否可用
     *
     * @return {@code true}: 可用<br>{@code false}: 不可用
     */
    @RequiresPermission
    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetworkInfo2();
        return info != null && info.isConnected();
    }

    /**
     * 获取网络类型
     */
    @RequiresPermission
    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network, or one not yet connected (for example still connecting), counts as
        // NETWORK_NO before any type check.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        // Any other connected type, such as Ethernet, maps to NETWORK_OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? NetworkType.NETWORK_MOBILE : NetworkType.NETWORK_OTHER;
    }

    /**
     * 获取网络连接状态
     */
    @RequiresPermission
    public static String getNetworkStatus(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // With no active network the name of DISCONNECTED is returned instead of null, so callers
        // get a State name such as "CONNECTED" or "DISCONNECTED".
        return info == null ? NetworkInfo.State.DISCONNECTED.name() : info.getState().name();
    }

    @RequiresPermission
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 获取活动网路信息
     *
     * @return NetworkInfo
     */
    @RequiresPermission
    private static NetworkInfo getActiveNetworkInfo2() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
}
