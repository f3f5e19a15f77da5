// Stand-in for Cockroach (com.wanjian.cockroach), which is not served: install() hands every
// uncaught exception to the app's ExceptionHandler instead of the default crash handler.
package com.wanjian.cockroach;

import android.content.Context;

public final class Cockroach {

    private Cockroach() {
    }

    public static synchronized void install(Context context, ExceptionHandler handler) {
        // Unlike Cockroach, nothing keeps the main looper running afterwards.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handler.onUncaughtExceptionHappened(thread, throwable));
    }
}
