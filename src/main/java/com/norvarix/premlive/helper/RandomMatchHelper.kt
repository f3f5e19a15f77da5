/*
 * Caches the random match configuration fetched from the server and passes it to callbacks
 * registered by tag. fetchConfig starts a request only when none is in flight.
 * RandomMatchConfigObserver clears that flag, stores the result and notifies every callback, while
 * a failure only clears the flag and logs. reset empties the cache and notifies callbacks with
 * null, and dispose drops the callbacks and match listener. The getters turn a missing config into
 * fixed defaults.
 */
package com.norvarix.premlive.helper

import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.data.repository.RandomMatchConfig
import com.norvarix.premlive.base.helper.DisposableHolder
import com.norvarix.premlive.base.interfaces.LoadingDialogController
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.base.net.ApiClient as AppEventBus
import callback.ResultCallback as DataCallback
import logging.LogUtils
import app.net.ResponseObserver

object RandomMatchHelper: DisposableHolder() {
    /**
     * Lets Java callers reach the object as RandomMatchHelper.instance.
     */
    @JvmField val instance = this

    private val tag = "HomeHelper"
    fun getTag() = tag

    /**
     * Callers add entries through getListeners(), and reusing a tag replaces the earlier callback.
     */
    private val listeners = mutableMapOf<String, DataCallback<RandomMatchConfig?>>()

    /**
     * 是否获取数据中
     */
    private var fetching = false
    fun setFetching(value: Boolean) {
        fetching = value
    }

    /**
     * 陪聊配置
     */
    private var config: RandomMatchConfig? = null

    private var matchListener: LoadingDialogController? = null

    fun getConfig() = config

    fun setConfig(config: RandomMatchConfig?) {
        this.config = config
    }

    /**
     * Without a config, waiting time and interval are 0 ms and the invite time is 10 × 1000 = 10
     * 000 ms.
     */
    fun getMatchMaxWaitingTime(): Long {
        return config?.matchMaxWaitingTimeMilliseconds ?: 0
    }

    fun getMatchInviteTime(): Long {
        return config?.matchInviteTimeMilliseconds ?: 10 * 1000L
    }

    fun getMatchInterval(): Long {
        return config?.matchIntervalMilliseconds ?: 0
    }

    fun getListeners(): MutableMap<String, DataCallback<RandomMatchConfig?>> = listeners

    fun reset() {
        fetching = false
        config = null
        notifyListeners()
    }

    /**
     * 是否循环匹配
     */
    fun isLoopMatch(): Boolean {
        return config?.isLoopMatch ?: false
    }

    fun isChatMate(): Boolean {
        return config?.isChatMate?: false
    }

    fun notifyListeners() {
        listeners.values.forEach {
            it.onResult(config)
        }
    }

    fun setMatchListener(listener: LoadingDialogController?) {
        this.matchListener = listener
    }

    fun removeListener(tag: String) {
        listeners.remove(tag)
    }

    override fun dispose() {
        super.dispose()
        fetching = false
        matchListener = null
        listeners.clear()
    }

    fun fetchConfig() {
        // Repeat calls while a request is pending return without effect, so callbacks are notified
        // once per successful request.
        if (fetching) return
        setFetching(true)
        disposables.add(
            RxUtils.subscribe(
                AppEventBus.getApi().getRandomMatchConfig(),
                RandomMatchConfigObserver()
            )
        )
    }

    class RandomMatchConfigObserver  : ResponseObserver<Response<RandomMatchConfig>> {
        override fun onNext(result: Response<RandomMatchConfig>) {
            setFetching(false)
            // If data is null, the cache is cleared and callbacks receive null.
            setConfig(result.data)
            notifyListeners()
        }

        /**
         * A failure keeps the previous config, and callbacks are not told about it.
         */
        override fun onFailure(errorResult: Response<*>) {
            setFetching(false)
            LogUtils.printError(getTag(), "获取陪聊配置失败", true)
        }

    }
}
