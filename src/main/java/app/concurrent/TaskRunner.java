package app.concurrent;

import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

import executor.WrappedExecutor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface TaskRunner {
    /**
     * Runs task on BG thread
     */
    void executeOnBackground(Runnable runnable);

    /**
     * Returns a main thread {@link Executor} to execute in UI thread
     */
    Executor getMainThreadExecutor();

    /**
     * Executor behind executeOnBackground; DefaultTaskRunner returns the same instance on every
     * call.
     */
    WrappedExecutor getBackgroundExecutor();
}
