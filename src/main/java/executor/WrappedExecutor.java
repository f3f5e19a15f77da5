/*
 * Executor that forwards each command unchanged to the one given at construction. It adds no
 * queueing or error handling, so ordering and threads are the wrapped executor's.
 */
package executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Hands each command to the executor it wraps.
 */
public class WrappedExecutor implements Executor {

    private final Executor executor;

    public WrappedExecutor(@NonNull Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(@NonNull Runnable command) {
        executor.execute(command);
    }
}
