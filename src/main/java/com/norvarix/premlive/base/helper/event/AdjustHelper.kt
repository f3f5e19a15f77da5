/*
 * Sends analytics and revenue events to the Adjust SDK. Each event token is looked up by a name
 * key in json/adjust_token.json from assets. The token map is loaded on the first trackEvent or
 * trackRevenue call. A single instance is created through a synchronized lazy companion property.
 * A key that is absent from the map is dropped without any log.
 */
package com.norvarix.premlive.base.helper.event

import android.net.Uri
import android.text.TextUtils
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.norvarix.premlive.base.BaseApplication
import com.norvarix.premlive.base.utils.JSONUtil
import com.norvarix.premlive.base.utils.StringUtils
import logging.LogUtils

/**
 * 广告归因助手 — 封装Adjust SDK事件追踪与归因信息管理。
 *
 * 核心流程：
 * 1. 从assets目录读取json/adjust_token.json配置文件，构建事件token映射表。
 * 2. 通过lazy（SYNCHRONIZED模式）懒加载实例化单例。
 * 3. trackEvent()根据事件名称查找token并创建AdjustEvent，支持附加自定义回调参数。
 */
class AdjustHelper private constructor() {
    /**
     * Stays null until loadTokens succeeds; if opening the asset fails, it remains null and each
     * later track call tries the load again.
     */
    private var tokens: MutableMap<String, String>? = null
    var attributionUri: Uri? = null
    private fun loadTokens() {
        try {
            val inputStream = BaseApplication.getInstance().applicationContext.assets.open("json/adjust_token.json")
            val json = StringUtils.readStream(inputStream)
            val map = JSONUtil.toMap(json)
            // The map is created only when absent, so a repeated load adds to existing entries
            // instead of replacing them; every value is stored via toString.
            if (tokens == null) {
                tokens = HashMap()
            }

            for ((key, value) in map) {
                tokens?.put(key, value.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 获取设备Adjust ID。
     */
    fun getAdid(): String? {
        return Adjust.getAdid()
    }

    /**
     * 追踪事件。
     * @param key 事件名称（需在adjust_token.json中配置对应token）。
     * @param params 自定义回调参数（可选）。
     */
    fun trackEvent(key: String?, params: Map<String, Any>? = null) {
        // A null or empty key returns before any file is read.
        if (TextUtils.isEmpty(key)) return
        if (tokens == null) {
            loadTokens()
        }
        if (tokens != null && tokens!!.containsKey(key)) {
            val adjustEvent = AdjustEvent(tokens!![key])
            if (params != null) {
                for ((childKey, value) in params) {
                    // Parameter values are sent as strings, so a number 3 arrives as "3".
                    adjustEvent.addCallbackParameter(childKey, value.toString())
                }
            }
            Adjust.trackEvent(adjustEvent)
            LogUtils.logInfo("AdjustHelper", "埋点上报 ${adjustEvent.eventToken}")
        }
    }

    /**
     * 追踪收入。
     * @param tokenKey 事件token键名。
     * @param revenue 收入金额（USD）。
     */
    fun trackRevenue(tokenKey: String, revenue: Double) {
        if (tokens == null) {
            loadTokens()
        }
        if (tokens != null && tokens!!.containsKey(tokenKey)) {
            val adjustEvent = AdjustEvent(tokens!![tokenKey])
            // The currency is always USD, whatever the caller's amount represents.
            adjustEvent.setRevenue(revenue, "USD")
            Adjust.trackEvent(adjustEvent)
        }
    }

    /**
     * 设置会话用户ID回调参数。
     */
    fun setUserId(userId: String?) {
        // Null, empty or whitespace-only ids are logged and not sent.
        if (userId.isNullOrBlank()) {
            LogUtils.logInfo("AdjustHelper", "用户id为空")
            return
        }
        // Set as a session-wide callback parameter rather than on a single event.
        Adjust.addSessionCallbackParameter("userId", userId)
    }

    companion object {
        val instance: AdjustHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdjustHelper() }
    }
}
