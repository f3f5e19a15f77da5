package com.norvarix.premlive.base.rx;

import androidx.lifecycle.LifecycleOwner;

import com.norvarix.premlive.base.interfaces.LoadingDialogController;

import io.reactivex.Flowable;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import app.net.ApiSubscriber;
import app.net.LoadingSubscriber;
import app.net.ResultCallback;

import java.lang.Object;
import rxkit.LifecycleScopes;

/**
 * Android Rx 响应式编程工具类。 提供请求调度、结果回调生命周期绑定等快捷方法。
 */
public class RxUtils extends Object {

    /**
     * 切换订阅线程并在主线程回调，绑定 LifecycleOwner 生命周期，同时传入加载对话框控制器。
     *
     * @param controller 加载对话框控制器
     * @param request    原始请求对象
     * @param owner      生命周期持有者（Activity/Fragment）
     * @param callback   结果回调
     * @param <T>        响应数据类型
     * @return 订阅 Disposable，可用于提前取消订阅
     */
    public static <T> Disposable subscribeWithLifecycle(LoadingDialogController controller,
                                                        Flowable<T> request,
                                                        LifecycleOwner owner,
                                                        ResultCallback<T> callback) {
        // Both scheduler calls take the same value, so the request is set up and run off the main
        // thread; the result is delivered on the main thread so the callback can touch views.
        return request
                      .subscribeOn(Schedulers.io())
                      .unsubscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .as(LifecycleScopes.autoDisposable(owner.getLifecycle()))
                      .subscribeWith(new LoadingSubscriber<>(controller, callback));
    }

    /**
     * 切换订阅线程并在主线程回调，不绑定生命周期。
     *
     * @param request  原始请求对象
     * @param callback 结果回调
     * @param <T>      响应数据类型
     * @return 订阅 Disposable
     */
    public static <T> Disposable subscribe(Flowable<T> request,
                                           ResultCallback<T> callback) {
        // Same chain as the lifecycle version but with nothing tied to a lifecycle; the caller
        // must dispose the returned Disposable if the callback must not fire later.
        return request
                      .subscribeOn(Schedulers.io())
                      .unsubscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribeWith(new ApiSubscriber<>(callback));
    }

    /**
     * 延迟订阅，切换订阅线程并在主线程回调。
     *
     * @param delayMillis 延迟时间（毫秒）
     * @param request     原始请求对象
     * @param callback    结果回调
     * @param <T>         响应数据类型
     * @return 订阅 Disposable
     */
    public static <T> Disposable subscribeDelayed(long delayMillis,
                                                  Flowable<T> request,
                                                  ResultCallback<T> callback) {
        // The subscription to the request is delayed first, so the wait happens
        // before the same thread switching as the other methods.
        return request.delaySubscription(delayMillis, TimeUnit.MILLISECONDS, Schedulers.io())
                      .subscribeOn(Schedulers.io())
                      .unsubscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribeWith(new ApiSubscriber<>(callback));
    }

    /**
     * 切换订阅线程并在主线程回调，绑定 LifecycleOwner 生命周期。
     *
     * @param request  原始请求对象
     * @param owner    生命周期持有者（Activity/Fragment）
     * @param callback 结果回调
     * @param <T>      响应数据类型
     * @return 订阅 Disposable，可用于提前取消订阅
     */
    public static <T> Disposable subscribeWithLifecycleCallback(Flowable<T> request,
                                                                LifecycleOwner owner,
                                                                ResultCallback<T> callback) {
        // Same as the dialog variant but the callback goes into an ApiSubscriber rather than a
        // LoadingSubscriber.
        return request
                      .subscribeOn(Schedulers.io())
                      .unsubscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .as(LifecycleScopes.autoDisposable(owner.getLifecycle()))
                      .subscribeWith(new ApiSubscriber<>(callback));
    }

    /**
     * Runs source off the main thread and delivers what it emits on the main thread.
     *
     * @return 订阅 Disposable
     */
    public static <T> Disposable createAndSubscribe(ObservableOnSubscribe<T> source,
                                                    Consumer<? super T> onNext,
                                                    Consumer<? super Throwable> onError,
                                                    Action onComplete) {
        return Observable.create(source)
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe(onNext, onError, onComplete);
    }

    /** createAndSubscribe without a completion handler. */
    public static <T> Disposable subscribe(ObservableOnSubscribe<T> source,
                                           Consumer<? super T> onNext,
                                           Consumer<? super Throwable> onError) {
        return createAndSubscribe(source, onNext, onError, Functions.EMPTY_ACTION);
    }

    /** Runs source on an IO thread; what it emits and any error are ignored. */
    public static Disposable runAsync(ObservableOnSubscribe<Object> source) {
        return Observable.create(source)
                         .subscribeOn(Schedulers.io())
                         .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

}
