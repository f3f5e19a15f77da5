/*
 * Process-wide publish/subscribe bus: post pushes any object into one PublishSubject, and each
 * subscriber receives only events of the class it asked for, delivered on the Android main thread.
 * Every subscribe, register and observe variant leads into subscribe or subscribeWithLifecycle,
 * and the latter ends itself through AutoDispose on the matching lifecycle event. Handlers are
 * wrapped so that a thrown exception is logged and the subscription stays alive. A PublishSubject
 * keeps no history, so a subscriber never sees events posted before it attached.
 */
package rxbus;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import logging.LogUtils;

public class EventBus {
    /**
     * Marked volatile so the double-checked locking in getInstance cannot hand out a partly
     * constructed bus.
     */
    private static volatile EventBus instance;

    private final Subject<Object> subject;

    private EventBus() {
        subject = PublishSubject.create();
    }

    /**
     * The outer check skips the lock once the bus exists; the inner check stops two threads that
     * both saw null from each creating a separate bus.
     */
    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public static EventBus getDefault() {
        return getInstance();
    }

    public static EventBus instance() {
        return getInstance();
    }

    public static EventBus get() {
        return getInstance();
    }

    /**
     * Goes to each current subscriber whose requested type matches; with no such subscriber the
     * event is dropped.
     */
    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Disposable subscribeWithLifecycle(Class<T> eventType, Lifecycle lifecycle, Consumer<T> consumer) {
        // On a subject, subscribeOn only moves the act of subscribing, so events leave on the
        // posting thread and observeOn hops them to the main thread.
        return subject.ofType(eventType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))
                .subscribe(new SafeConsumer<>(consumer));
    }

    public <T> Disposable subscribe(Class<T> eventType, Consumer<T> consumer) {
        return subject.ofType(eventType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeConsumer<>(consumer));
    }

    public <T> Disposable subscribe(Class<T> eventType, Lifecycle lifecycle, Consumer<T> consumer) {
        return subscribeWithLifecycle(eventType, lifecycle, consumer);
    }

    public <T> Disposable subscribeEvent(Class<T> eventType, Consumer<T> consumer) {
        return subscribe(eventType, consumer);
    }

    public <T> Disposable register(Class<T> eventType, Consumer<T> consumer) {
        return subscribe(eventType, consumer);
    }

    /**
     * Like subscribe with a lifecycle, for LiveData-style observers.
     */
    public <T> Disposable observe(Class<T> eventType, Lifecycle lifecycle, Observer<T> observer) {
        return subscribeWithLifecycle(eventType, lifecycle, observer::onChanged);
    }

    public <T> Disposable observe(Class<T> eventType, LifecycleOwner owner, Observer<T> observer) {
        return observe(eventType, owner.getLifecycle(), observer);
    }

    public <T> Disposable observeEvent(Class<T> eventType, Lifecycle lifecycle, Observer<T> observer) {
        return observe(eventType, lifecycle, observer);
    }

    /**
     * Not tied to a lifecycle: the observer stays subscribed until the returned Disposable is
     * disposed.
     */
    public <T> Disposable observeForever(Class<T> eventType, Observer<T> observer) {
        return subscribe(eventType, observer::onChanged);
    }

    /**
     * Wraps a consumer so that exceptions thrown while handling an event are logged
     * instead of terminating the subscription.
     */
    private static class SafeConsumer<T> implements Consumer<T> {
        private final Consumer<T> consumer;

        public SafeConsumer(Consumer<T> consumer) {
            this.consumer = consumer;
        }

        @Override
        public void accept(T t) throws Exception {
            try {
                // Catching here keeps the exception from reaching RxJava, which would otherwise
                // end the stream and dispose this subscriber.
                consumer.accept(t);
            } catch (Exception e) {
                LogUtils.logErrorFormat("RxBus", "accept exception", e);
            }
        }
    }
}
