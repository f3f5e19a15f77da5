/*
 * Wraps Firebase Analytics and Crashlytics for event reporting and user identification. init must
 * run first to obtain the analytics instance. Until then, logEvent, the Analytics half of
 * setUserId and fetchAppInstanceId do nothing because analytics is null. Crashlytics calls go
 * through its own singleton and do not depend on init. A shared instance is available through the
 * companion.
 */
package com.norvarix.premlive.base.helper.event

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvarix.premlive.base.utils.UiUtils

/**
 * Firebase分析助手 — 封装Firebase SDK的事件上报与用户ID管理。
 *
 * 核心流程：
 * 1. 通过lazy懒加载实例化，线程安全。
 * 2. init()初始化FirebaseAnalytics实例。
 * 3. logEvent()将自定义事件及参数上报至Firebase后端。
 * 4. setUserId()同时设置FirebaseAnalytics和Crashlytics的用户ID。
 * 5. setDisplayId()在Crashlytics中设置自定义key。
 */
class FirebaseHelper {
    private var analytics: FirebaseAnalytics? = null

    /**
     * 初始化Firebase Analytics。
     */
    @SuppressLint("MissingPermission")
    fun init(context: Context) {
        analytics = FirebaseAnalytics.getInstance(context)
    }

    /**
     * 上报自定义事件。
     * @param eventKey 事件名称。
     * @param values 事件参数Map。
     */
    fun logEvent(eventKey: String, values: Map<String, Any>) {
        // Returns early when the name is empty or UiUtils.isMapEmpty reports the values empty, so
        // a parameterless event is never logged here.
        if (TextUtils.isEmpty(eventKey) || UiUtils.isMapEmpty(values)) {
            return
        }
        val bundle = Bundle()
        for (dataKey in values.keys) {
            // Every value ends up as a string parameter; non-strings go through toString, so 42
            // becomes "42".
            if (values[dataKey] is String) {
                bundle.putString(dataKey, values[dataKey] as String?)
            } else {
                bundle.putString(dataKey, values[dataKey].toString())
            }
        }
        analytics?.logEvent(eventKey, bundle)
    }

    /**
     * 设置用户ID（同时同步到Firebase Analytics和Crashlytics）。
     */
    fun setUserId(userId: String?) {
        analytics?.setUserId(userId)
        // A null id is passed to Crashlytics as an empty string.
        FirebaseCrashlytics.getInstance().setUserId(userId ?: "")
    }

    /**
     * 设置Display ID（仅Crashlytics自定义key）。
     */
    fun setDisplayId(displayId: String?) {
        FirebaseCrashlytics.getInstance().setCustomKey("displayId", displayId ?: "")
    }

    /**
     * 异步获取AppInstanceId。
     * @param callback 回调函数，接收AppInstanceId。
     */
    fun fetchAppInstanceId(callback: (String?) -> Unit) {
        // The callback runs when the task completes; if init has not run, it is never called.
        analytics?.appInstanceId?.addOnCompleteListener { task -> callback.invoke(task.result) }
    }

    companion object {
        @JvmStatic
        val instance: FirebaseHelper by lazy { FirebaseHelper() }
    }
}
