/*
 * Adapts a LiveData into an RxJava Observable.
 */
package reactive;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Observables over LiveData.
 */
public final class DaoObservables {

    private DaoObservables() {
    }

    /**
     * Emits each value the LiveData holds (the current one first, if set) until disposed. LiveData
     * is observed on the main thread whatever scheduler the caller subscribes on.
     */
    public static <T> Observable<T> toObservable(LiveData<T> liveData) {
        return Observable.<T>create(emitter -> {
            Observer<T> observer = emitter::onNext;
            // observeForever is not tied to a lifecycle and, like removeObserver, must run on the
            // main thread; that is why both schedulers below are set.
            liveData.observeForever(observer);
            // Disposal removes the observer; the stream never completes by itself.
            emitter.setCancellable(() -> liveData.removeObserver(observer));
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
