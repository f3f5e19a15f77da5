/*
 * Runs a Flowable off the main thread and delivers its results on the main thread to a response
 * observer, disposing automatically with the view's scope.
 */
package com.norvarix.premlive.base.rx

import android.view.View
import com.uber.autodispose.AutoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.Flowable as ApiCall
import app.net.ResponseObserver
import app.net.ApiSubscriber as ResponseSubscriber
import com.uber.autodispose.android.ViewScopeProvider as ViewScope

fun <T> View.subscribeToView(flowable: ApiCall<T>, nextListener: ResponseObserver<T>) {
    // Unbounded buffering avoids backpressure errors when the main-thread consumer lags behind the
    // io thread.
    flowable.onBackpressureBuffer()
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(ViewScope.from(this)))
        .subscribeWith(ResponseSubscriber(nextListener))
}
