/*
 * Holds the status-polling interval in milliseconds. It is 5000 until fetchInterval succeeds and
 * replaces it with the server's numeric value, which then applies from the next scheduled tick.
 */
package com.norvarix.premlive.base.config

import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils

/**
 * 状态刷新时间配置
 */
object RefreshIntervalConfig {
    @JvmField val instance = this

    private var intervalMillis = 5000L

    fun getIntervalMillis(): Long {
        return intervalMillis
    }

    fun fetchInterval() {
        RxUtils.subscribe(ApiClient.getApi().getUserStatusRefreshConfig()) { response ->
            onIntervalResponse(response)
        }
    }

    private fun onIntervalResponse(response: Response<*>) {
        intervalMillis = (response.data as Number).toLong()
    }
}
