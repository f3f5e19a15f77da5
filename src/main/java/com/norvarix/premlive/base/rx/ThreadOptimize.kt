package com.norvarix.premlive.base.rx

import androidx.annotation.Keep
import io.reactivex.schedulers.Schedulers
import io.reactivex.plugins.RxJavaPlugins as RxHooks

@Keep
object ThreadOptimize {
    private fun optimizeRxJava() {
        // Hook installation failures are only printed, leaving default schedulers in place.
        try {
            optimizeRxjava2Inner()
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Replaces the initial scheduler with one backed by the shared thread pool.
    private fun optimizeRxjava2Inner() {
        RxHooks.setInitIoSchedulerHandler { Schedulers.from(MRxIOThreadExecutor.getThreadPool()) }
    }

    /**
     * Call early, before any scheduler is first used, or the hook may not apply.
     */
    fun init() {
        optimizeRxJava()
    }
}
