package com.norvarix.premlive.base.rx;

import androidx.lifecycle.LifecycleOwner;

import com.norvarix.premlive.base.interfaces.LoadingDialogController;

import api.ApiCall;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import rxcallback.AppContextHolder;
import rxcallback.LoadingResultObserver;
import rxcallback.ResultCallback;

import rxtools.CommonUtils;
import rxtools.LifecycleBinder;

/**
 * Android Rx 响应式编程工具类。 提供请求调度、结果回调生命周期绑定等快捷方法。
 */
public class RxUtils extends CommonUtils {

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
                                                        ApiCall<T> request,
                                                        LifecycleOwner owner,
                                                        ResultCallback<T> callback) {
        // Both scheduler calls take the same value, so the request is set up and run off the main
        // thread; the result is delivered on the main thread so the callback can touch views.
        return request.toObservable()
                      .subscribeOn(Schedulers.io())
                      .unsubscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .as(LifecycleBinder.bind(owner.getLifecycle()))
                      .subscribeWith(new LoadingResultObserver<>(controller, callback));
    }

    /**
     * 切换订阅线程并在主线程回调，不绑定生命周期。
     *
     * @param request  原始请求对象
     * @param callback 结果回调
     * @param <T>      响应数据类型
     * @return 订阅 Disposable
     */
    public static <T> Disposable subscribe(ApiCall<T> request,
                                           ResultCallback<T> callback) {
        // Same chain as the lifecycle version but with nothing tied to a lifecycle; the caller
        // must dispose the returned Disposable if the callback must not fire later.
        return request.toObservable()
                      .subscribeOn(Schedulers.io())
                      .unsubscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribeWith(new AppContextHolder<>(callback));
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
                                                  ApiCall<T> request,
                                                  ResultCallback<T> callback) {
        // The delay is applied to the request before it becomes an observable, so the wait happens
        // before the same thread switching as the other methods.
        return request.delay(delayMillis, TimeUnit.MILLISECONDS)
                      .toObservable()
                      .subscribeOn(Schedulers.io())
                      .unsubscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribeWith(new AppContextHolder<>(callback));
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
    public static <T> Disposable subscribeWithLifecycleCallback(ApiCall<T> request,
                                                                LifecycleOwner owner,
                                                                ResultCallback<T> callback) {
        // Same as the dialog variant but the callback goes into an AppContextHolder rather than a
        // LoadingResultObserver.
        return request.toObservable()
                      .subscribeOn(Schedulers.io())
                      .unsubscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .as(LifecycleBinder.bind(owner.getLifecycle()))
                      .subscribeWith(new AppContextHolder<>(callback));
    }

}
