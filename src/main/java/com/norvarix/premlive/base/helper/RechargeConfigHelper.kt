/*
 * Fetches the recharge refresh configuration from the API, keeps the latest response data in
 * config, and posts a RechargeRefreshConfigEvent so listeners know to read it. fetchConfig can be
 * called repeatedly, and each successful response overwrites config.
 */
package com.norvarix.premlive.base.helper

import app.net.ResponseObserver
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.response.RechargeRefreshConfig
import com.norvarix.premlive.base.data.response.RechargeRefreshConfigEvent
import com.norvarix.premlive.base.net.ApiClient
import com.norvarix.premlive.base.rx.RxUtils
import rxbus.EventBus

/**
 * 充值配置助手 — 获取并缓存充值页面刷新配置。
 *
 * 核心流程：
 * 1. 通过API获取充值刷新配置。
 * 2. 缓存配置对象。
 * 3. 发送[RechargeRefreshConfigEvent]事件。
 */
object RechargeConfigHelper {
    /**
     * Exposes the object itself as a static field for Java callers.
     */
    @JvmField val instance = this

    var config: RechargeRefreshConfig? = null

    /**
     * 获取充值配置。
     */
    fun fetchConfig() {
        val observable = ApiClient.getApi().getRechargeRefreshConfig()
        RxUtils.subscribe(observable, RechargeConfigCallback())
    }

    private class RechargeConfigCallback : ResponseObserver<Response<RechargeRefreshConfig>> {
        override fun onNext(response: Response<RechargeRefreshConfig>?) {
            // A null response or missing data sets config to null, but the event is still posted,
            // so listeners must handle null.
            config = response?.data
            EventBus.getInstance().post(RechargeRefreshConfigEvent())
        }
        /**
         * A failure keeps the previous config and posts no event.
         */
        override fun onFailure(response: Response<*>?) {}
    }
}
