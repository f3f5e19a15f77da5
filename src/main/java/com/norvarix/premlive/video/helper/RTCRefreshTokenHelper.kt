/*
 * Fetches an RTC token for roomId and hands it to listener. A failed request is retried every 3
 * seconds through refreshRunnable on a main-thread Handler, until a response arrives or clear()
 * runs. forceRefresh is the public way to start a fetch. Subscriptions are collected in a
 * CompositeDisposable that clear() disposes and startRefresh recreates, so the helper can be used
 * again after clear.
 */
package com.norvarix.premlive.video.helper

import android.os.Handler
import android.os.Looper
import com.norvarix.lib.core.net.model.Response
import com.norvarix.premlive.base.rx.RxUtils
import com.norvarix.premlive.video.model.AuthenticationConfig
import com.norvarix.premlive.video.net.VideoApiHolder
import com.norvarix.premlive.video.view.Clearable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import logging.LogUtils
import app.net.ResponseObserver

// 请求RTC token，成功后通过listener回调，失败3秒后重试
// 在清除该对象时，需要注意调用clear方法。避免RTC能收到更新token的回调
class RTCRefreshTokenHelper(var roomId: String, val listener: RefreshTokenListener) :
    Clearable {
    private var disposables = CompositeDisposable()
    /**
     * True from the start of a request until onNext or onFailure; while it is set, startRefresh
     * only updates forceFlag.
     */
    private var requesting = false

    /**
     * Sent with every generateToken call, retries included, and reset by clear.
     */
    private var forceFlag: Boolean = false

    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }

    val refreshRunnable = Runnable {
        requestToken()
    }

    private fun startRefresh(force: Boolean) {
        // A disposed CompositeDisposable would dispose anything added to it, so a new one replaces
        // it after clear.
        if (disposables.isDisposed) {
            disposables = CompositeDisposable()
        }
        forceFlag = force
        LogUtils.printInfo(CALL_HELPER, """refreshToken: $force""", true)
        // 防止重复调用
        if (!requesting) {
            // Drops a scheduled retry so the immediate request is not followed by a duplicate.
            handler.removeCallbacks(refreshRunnable)
            requestToken()
        }
    }

    private fun requestToken() {
        requesting = true
        val disposable = RxUtils.subscribe(
            VideoApiHolder.getApi().generateToken(roomId, forceFlag),
            object : ResponseObserver<Response<AuthenticationConfig>> {
                override fun onNext(value: Response<AuthenticationConfig>) {
                    LogUtils.logDebug(
                        CALL_HELPER,
                        """requestTokenFailed: ${value.data}"""
                    )
                    requesting = false
                    val config = value.data
                    // The listener is called only when data carries a non-empty rtcToken; an empty
                    // result is not retried.
                    config?.run {
                        val rtcToken = rtcAuthConfig.rtcToken
                        if (!rtcToken.isNullOrEmpty()) {
                            listener.onTokenRefreshed(this@RTCRefreshTokenHelper.roomId, rtcToken)
                        }
                    }
                }

                override fun onFailure(value: Response<*>?) {
                    LogUtils.logDebug(CALL_HELPER, """requestTokenFailed: $value""")
                    requesting = false
                    // The retry reads the forceFlag value current at that moment.
                    handler.postDelayed(refreshRunnable, 3000)
                }
            }
        )
        trackDisposable(disposable)
    }

    private fun trackDisposable(disposable: Disposable) {
        // A subscription that already finished synchronously is not added.
        if (disposable.isDisposed) {
            return
        }
        disposables.add(disposable)
    }

    override fun clear() {
        forceFlag = false
        requesting = false
        disposables.dispose()
        // Also cancels any pending 3-second retry.
        handler.removeCallbacksAndMessages(null)
    }

    fun forceRefresh() {
        startRefresh(true)
    }

    companion object {
        private const val CALL_HELPER = "CALL_HELPER:TokenHelper"
    }
}
