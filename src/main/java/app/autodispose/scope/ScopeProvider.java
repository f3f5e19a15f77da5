package app.autodispose.scope;

import com.uber.autodispose.internal.DoNotMock;

import io.reactivex.Observable;

import io.reactivex.annotations.CheckReturnValue;
import io.reactivex.annotations.Nullable;

/**
 * Provides a lifecycle source, a mapper to its terminal event and the last lifecycle event.
 *
 * @param <E> A lifecycle event type.
 */
@DoNotMock
public interface ScopeProvider<E> extends com.uber.autodispose.ScopeProvider {
    /**
     * Returns the observable source of lifecycle events.
     *
     * @return the observable source
     */
    @CheckReturnValue
    Observable<E> lifecycleObservable();

    /**
     * Mapping function from a lifecycle event, such as {@link #peekLifecycle()}, to the event
     * that ends the scope.
     *
     * @return the mapper
     */
    @CheckReturnValue
    LifecycleEventMapper<E> lifecycleMapper();

    /**
     * Returns the last lifecycle event. A null value is considered outside the scope and
     * results in an error.
     *
     * @return the current value or null if no value has been emitted yet.
     */
    @Nullable
    E peekLifecycle();

}
