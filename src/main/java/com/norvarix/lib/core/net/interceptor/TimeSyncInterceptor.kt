/*
 * Estimates server time from the HTTP Date headers seen by one shared interceptor. Each response's
 * round trip is timed, and only a Date from a faster round trip than any before updates the stored
 * offset between server time and elapsedRealtime. getServerTimeMillis adds that offset to
 * elapsedRealtime, or falls back to the device clock until the first sync.
 */
package com.norvarix.lib.core.net.interceptor

import android.os.SystemClock.elapsedRealtime
import java.lang.System.currentTimeMillis
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response

class TimeSyncInterceptor private constructor(): Interceptor {
    private var serverTimeOffset: Long = 0L
    private var synced: Boolean = false
    /**
     * Starts at Long.MAX_VALUE so the first response with a Date header is accepted; it holds
     * nanoseconds from System.nanoTime.
     */
    private var minElapsed: Long = Long.MAX_VALUE


    private fun syncFromHeaders(elapsed: Long, headers: Headers?) {
        headers ?: return
        if (elapsed >= minElapsed)
            return
        headers.getDate("Date")?.run {
            setServerTime(time)
            minElapsed = elapsed
        }
    }

    private fun setServerTime(currentTimeMillis: Long) {
        // E.g. a Date of 1,000,000 ms read at elapsedRealtime 5,000 stores 995,000, so at
        // elapsedRealtime 8,000 the server time is 1,003,000.
        serverTimeOffset = currentTimeMillis - elapsedRealtime()
        synced = true
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val before = System.nanoTime()
        val response = chain.proceed(request).also {
            syncFromHeaders(System.nanoTime() - before, it.headers)
        }
        return response
    }

    fun getServerTimeMillis() : Long {
        return if (!synced) {
            currentTimeMillis()
        } else {
            elapsedRealtime() + serverTimeOffset
        }
    }

    companion object {
        @get:JvmName("lazyInstance")
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TimeSyncInterceptor()
        }

        fun getInstance() : TimeSyncInterceptor {
            return instance
        }
    }
}
