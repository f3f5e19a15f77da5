/*
 * Gives each thread of a named pool a unique numbered name.
 */
package com.norvarix.premlive.base.rx

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names each new thread after the pool: "<name>-1", "<name>-2", ...
 */
class MThreadFactory(private val name: String) : ThreadFactory {
    /**
     * Atomic, so threads created concurrently still get distinct numbers; the first thread is
     * numbered 1.
     */
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread = Thread(r, "$name-${count.incrementAndGet()}")
}
