/*
 * Wraps ARouter navigation: it builds a Postcard for a route path, copies typed extras onto it
 * from key/value pairs, then starts navigation.
 */
package com.norvarix.premlive.base.utils;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Pair;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.Serializable;

import com.alibaba.android.arouter.launcher.ARouter;

public class RouterUtils {

    /**
     * 带参跳转
     * @param path 路由地址
     * @param fields 参数集合
     */
    @SafeVarargs
    public static <V> void navigateWithParams(String path, Pair<String, V>... fields) {
        Postcard postcard = ARouter.getInstance().build(path);
        for (Pair<String, V> pair : fields) {
            Object value = pair.second;
            // The checks run in order and the first match wins. A Bundle goes through withBundle
            // even though it is also Parcelable. Long and Double, being Serializable, go through
            // withSerializable. null and any other type fall through to withObject.
            if (value instanceof String) {
                postcard.withString(pair.first, (String) value);
            } else if (value instanceof Integer) {
                postcard.withInt(pair.first, (Integer) value);
            }  else if (value instanceof Float) {
                postcard.withFloat(pair.first, (Float) value);
            } else if (value instanceof Boolean) {
                postcard.withBoolean(pair.first, (Boolean) value);
            } else if (value instanceof Bundle) {
                postcard.withBundle(pair.first, (Bundle) value);
            } else if (value instanceof Serializable) {
                postcard.withSerializable(pair.first, (Serializable) value);
            } else if (value instanceof Parcelable) {
                postcard.withParcelable(pair.first, (Parcelable) value);
            } else {
                postcard.withObject(pair.first, value);
            }
        }
        // Navigation is started without passing a Context.
        postcard.navigation();
    }

    /**
     * 普通跳转
     * @param path 路由地址
     */
    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
