/*
 * Declares an Observable that subclasses must also give a connect step and a subscribeActual
 * overload taking a Consumer of Disposable, neither tied to a scheduler.
 */
package app.rx;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.annotations.SchedulerSupport;
import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;

import io.reactivex.rxjava3.core.Observable;

public abstract class ConnectableSource<T> extends Observable<T> {
    @SchedulerSupport(SchedulerSupport.NONE)
    public abstract void connect();

    @SchedulerSupport(SchedulerSupport.NONE)
    public abstract void subscribeActual(@NonNull Consumer<? super Disposable> observer);

}
