/*
 * Process-wide thread pool sized from the CPU count, created once lazily and handed out by every
 * getThreadPool overload.
 */
package com.norvarix.premlive.base.rx

import androidx.annotation.Keep
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * With 8 processors there are 8 core threads and a queue of 8, then up to 80 threads;
 * DiscardPolicy silently drops any further task, and idle non-core threads end after 1 second.
 */
@Keep
class MRxIOThreadExecutor private constructor() :
    ThreadPoolExecutor(
        MAX_PROCESS,
        MAX_PROCESS * 10,
        1,
        TimeUnit.SECONDS,
        LinkedBlockingDeque(MAX_PROCESS),
        MThreadFactory("RxJava"),
        DiscardPolicy()
    ) {

    companion object {

        @JvmField
        val MAX_PROCESS = Runtime.getRuntime().availableProcessors()

        @JvmStatic
        val THREAD_POOL_SHARED by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MRxIOThreadExecutor()
        }

        // All overloads hand out the one shared pool; their arguments are ignored.
        @JvmStatic
        fun getThreadPool(): MRxIOThreadExecutor {
            return THREAD_POOL_SHARED
        }

        @JvmStatic
        fun getThreadPool(maxProcessCount: Int): MRxIOThreadExecutor {
            return THREAD_POOL_SHARED
        }

        @JvmStatic
        fun getThreadPool(factory: ThreadFactory): MRxIOThreadExecutor {
            return THREAD_POOL_SHARED
        }
    }

}
