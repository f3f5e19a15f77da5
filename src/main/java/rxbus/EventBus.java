package rxbus;

import androidx.lifecycle.Lifecycle;

import functions.Consumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import logging.LogUtils;

public class EventBus {
    /**
     * The volatile keyword is required for double-checked locking, so no thread can see a partly
     * constructed instance.
     */
    private static volatile EventBus instance;

    /**
     * There is one PublishSubject for the whole app, so subscribers only get events posted after
     * they subscribe.
     */
    private final Subject<Object> subject;

    private EventBus() {
        subject = PublishSubject.create();
    }

    public static EventBus getInstance() {
        // The outer check skips locking once the instance exists. The inner check is needed
        // because two threads can both pass the outer one.
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public <T> Disposable subscribeWithLifecycle(Class<T> eventType, Lifecycle lifecycle, Consumer<T> consumer) {
        return subject.ofType(eventType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(LifecycleBinding.forLifecycle(lifecycle))
                .subscribe(new SafeConsumer<>(consumer));
    }

    public <T> Disposable subscribe(Class<T> eventType, Consumer<T> consumer) {
        return subject.ofType(eventType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SafeConsumer<>(consumer));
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
            // Only Exception is caught, so Errors still propagate.
            try {
                consumer.accept(t);
            } catch (Exception e) {
                LogUtils.logErrorFormat("RxBus", "accept exception", e);
            }
        }
    }
}
