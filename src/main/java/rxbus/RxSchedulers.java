package rxbus;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import reactive.DaoObservables;
import androidx.lifecycle.LiveData;

/**
 * Collection of utility methods for LiveData use with RxJava.
 */
public class RxSchedulers {
    /**
     * Subscribe to a LiveData with separate handlers for onNext, onError, and onComplete.
     * Subscription happens on a background scheduler and handlers are executed on the
     * Android main thread.
     *
     * @param onNext Consumer for onNext notifications
     * @param onError Consumer for onError notifications
     * @param onComplete Action for onComplete notifications
     * @return Subscription for disposal
     */
    public static <T> Disposable subscribeWithHandlers(LiveData<T> livedata,
                                                          Consumer<? super T> onNext,
                                                          Consumer<? super Throwable> onError,
                                                          Action onComplete) {
        // The background scheduler is handed over first and the main-thread scheduler second. The
        // returned Disposable belongs to the caller, who must dispose it to stop receiving events.
        return DaoObservables.toObservable(livedata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onComplete);
    }

    /**
     * Subscribe to a LiveData on a background scheduler and ignore all events.
     *
     * @return Subscription for disposal
     */
    public static <T> Disposable subscribeInBackground(LiveData<T> livedata) {
        // No main-thread scheduler is given here because no handlers are passed that would run on
        // it.
        return DaoObservables.toObservable(livedata)
                .subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Subscribe to a LiveData with an onNext handler and an onError handler.
     * Subscription happens on a background scheduler and handlers are executed on the
     * Android main thread.
     *
     * @param onSuccess Consumer to execute when an item is emitted
     * @param onError Consumer to execute when an error is emitted
     * @return Subscription for disposal
     */
    public static <T> Disposable subscribeWithErrorHandling(LiveData<T> livedata,
                                                               Consumer<? super T> onSuccess,
                                                               Consumer<? super Throwable> onError) {
        // This is the same chain as subscribeWithHandlers but has no completion handler.
        return DaoObservables.toObservable(livedata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

}
