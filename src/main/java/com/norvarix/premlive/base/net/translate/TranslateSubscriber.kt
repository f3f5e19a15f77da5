/*
 * Forwards the single reactive result, or its error message, to a TranslateCallback.
 */
package com.norvarix.premlive.base.net.translate

import io.reactivex.subscribers.DisposableSubscriber

class TranslateSubscriber<T>(private val callback: TranslateCallback) : DisposableSubscriber<T>() {

    override fun onStart() {
        request(1)
    }

    /**
     * A null message is passed on as an empty string.
     */
    override fun onError(e: Throwable) {
        callback.onError(e.message ?: "")
    }

    override fun onNext(t: T) {
        callback.onSuccess(t as TranslateResponse)
    }

    override fun onComplete() {
    }
}
