/*
 * Runs work on a wrapped background executor and on the main thread. Both main-thread paths go
 * through one Handler bound to the main looper: postToMainThread posts to it directly, and the
 * executor returned by getMainThreadExecutor forwards each command to postToMainThread. The
 * background executor is built once in the constructor and returned as the same instance on every
 * call.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

import executor.WrappedExecutor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DefaultTaskRunner implements TaskRunner {

    private final @NonNull WrappedExecutor backgroundExecutor;

    /**
     * Adapter that lets callers needing a plain Executor target the main thread; execute returns
     * at once and the command runs later from the main message queue.
     */
    private final Executor mainThreadExecutor = new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
            postToMainThread(command);
        }
    };

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DefaultTaskRunner(@NonNull Executor executor) {
        // The caller's executor is wrapped once here, so executeOnBackground and
        // getBackgroundExecutor share this same wrapper.
        backgroundExecutor = new WrappedExecutor(executor);
    }

    @Override
    public void executeOnBackground(Runnable runnable) {
        backgroundExecutor.execute(runnable);
    }

    public void postToMainThread(Runnable runnable) {
        // The runnable is queued even when the caller is already on the main thread, so it runs
        // after the current message finishes, not inline.
        mainHandler.post(runnable);
    }

    @Override
    public @NonNull WrappedExecutor getBackgroundExecutor() {
        return backgroundExecutor;
    }

    @Override
    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }
}
