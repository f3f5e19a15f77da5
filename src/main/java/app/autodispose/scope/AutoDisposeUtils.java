package app.autodispose.scope;

import com.uber.autodispose.OutsideScopeException;
import com.uber.autodispose.lifecycle.LifecycleEndedException;
import com.uber.autodispose.lifecycle.LifecycleNotStartedException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;

import io.reactivex.annotations.Nullable;

import java.util.Comparator;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/** Helpers that turn a lifecycle into a completion signal, plus a natural-order comparator. */
public final class AutoDisposeUtils {
    /**
     * The comparator compares raw Comparables. It throws ClassCastException for events that are
     * not mutually comparable, and NullPointerException if o1 is null.
     */
    private static final Comparator<Comparable<Object>> NATURAL_ORDER =
            new Comparator<Comparable<Object>>() {
                @Override
                public int compare(Comparable<Object> o1, Comparable<Object> o2) {
                    return o1.compareTo(o2);
                }
            };

    private AutoDisposeUtils() {
        // Throwing blocks instantiation even through reflection.
        throw new InstantiationError();
    }
    /**
     * Returns a CompletableSource that completes when the provided lifecycle, after its first
     * emission, emits a value matching the terminal event. With a comparator a value matches when
     * {@code comparator.compare(current, terminalEvent) >= 0}; without one it matches on
     * {@code equals()}.
     *
     * @param lifecycle an Observable-based lifecycle
     * @param terminalEvent the nullable event to match
     * @param comparator the comparator object used to compare events; if null, assumes
     *     '{@code equals()}'
     * @param <E> the lifecycle event type
     * @return a completable that should emit at the terminal event
     * @see #matchEqualOnce
     */
    public static <E> CompletableSource matchOnce(
            Observable<E> lifecycle, E terminalEvent, @Nullable Comparator<E> comparator) {
        Predicate<E> predicate =
                comparator != null
                        ? (current) -> isGreaterOrEqual(comparator, terminalEvent, current)
                        : (current) -> isEqual(terminalEvent, current);
        // skip(1) drops the first emission, so an event that is already current on subscription
        // cannot match straight away.
        return lifecycle.skip(1).filter(predicate).take(1).ignoreElements();
    }

    private static <E> boolean isGreaterOrEqual(
            Comparator<E> comparator, E terminalEvent, E current) throws Exception {
        // The current event matches when it is at or past the terminal one. Example: with ordered
        // events CREATE < START < STOP and a terminal of STOP, STOP and anything after it match,
        // but START does not.
        return comparator.compare(current, terminalEvent) >= 0;
    }

    private static boolean isEqual(Object terminalEvent, Object current) throws Exception {
        // A null current event throws here; a null terminalEvent matches no non-null event.
        return current.equals(terminalEvent);
    }

    /**
     * Same as {@link #matchOnce}, using the natural order when the event is {@link Comparable}
     * and {@code equals()} otherwise.
     *
     * @param lifecycle an Observable-based lifecycle
     * @param event the event to match
     * @param <E> the lifecycle event type
     * @return a completable that should emit at the matching event
     */
    public static <E> CompletableSource matchEqualOnce(Observable<E> lifecycle, E event) {
        Comparator<E> concreteType = null;
        // A null event fails this check and falls back to equals().
        if (event instanceof Comparable) {
            // This cast is unchecked; events of mixed Comparable types fail in compare at emission
            // time.
            concreteType = (Comparator<E>) NATURAL_ORDER;
        }
        return matchOnce(lifecycle, event, concreteType);
    }

    /**
     * Creates a Completable from a {@link ScopeProvider} using its last lifecycle event and the
     * terminal event that its mapper returns for it.
     *
     * @param scopeProvider the scope provider for the lifecycle events
     * @param requiresLifecycle whether an ended lifecycle is passed to the outside-scope handler
     * @return a completable that should emit at the terminal event
     * @param <E> the lifecycle event type
     */
    public static <E> CompletableSource completableFor(
            ScopeProvider<E> scopeProvider, boolean requiresLifecycle) throws OutsideScopeException {
        E peekedLifecycle = scopeProvider.peekLifecycle();
        LifecycleEventMapper<E> cachedMapper = scopeProvider.lifecycleMapper();
        // A null peek means the lifecycle has not started yet, which is treated as outside the
        // scope.
        if (peekedLifecycle == null) {
            throw new LifecycleNotStartedException();
        }
        E completionEvent;
        try {
            completionEvent = cachedMapper.apply(peekedLifecycle);
        } catch (Exception e) {
            // Only a LifecycleEndedException with requiresLifecycle set reaches the handler; any
            // other failure becomes an error completable.
            if (requiresLifecycle
                    && (e instanceof LifecycleEndedException)) {
                // Lifecycle has ended... see if we have a fallback behavior
                Consumer handler =
                        com.uber.autodispose.AutoDisposePlugins.getOutsideScopeHandler();
                if (handler == null) {
                    // With no handler, the exception is thrown from this call instead of being
                    // delivered through the completable.
                    throw e;
                }
                try {
                    handler.accept(
                            (LifecycleEndedException) e);
                    // Once the handler has accepted the exception, an already-completed source is
                    // returned, so the scope counts as ended at once.
                    return Completable.complete();
                } catch (Exception d) {
                    // If the handler itself throws, that failure is delivered as an error
                    // completable.
                    return Completable.error(d);
                }
            }
            return Completable.error(e);
        }
        Observable<E> lifecycle = scopeProvider.lifecycleObservable();
        // Comparable events end the scope at or after completionEvent; other events end it only on
        // an equal one.
        return matchEqualOnce(lifecycle, completionEvent);
    }

    /**
     * Creates a Completable from a {@link ScopeProvider}.
     *
     * @param scopeProvider the scope provider for the lifecycle events
     * @return a completable that should emit at the terminal event
     * @param <E> the lifecycle event type
     */
    public static <E> CompletableSource completableFor(ScopeProvider<E> scopeProvider)
            throws OutsideScopeException {
        // By default an ended lifecycle is routed to the outside-scope handler.
        return completableFor(scopeProvider, true);
    }
}
