package app.net;

/**
 * Minimal success callback; ApiSubscriber delivers each accepted result here.
 */
public interface ResultCallback<T> {

    void onNext(T result);

}
