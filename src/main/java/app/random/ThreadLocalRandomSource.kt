// AbstractPlatformRandom is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * A Kotlin Random that looks up ThreadLocalRandom.current() on each call, so one shared instance
 * gives every thread its own generator.
 */
class ThreadLocalRandomSource : AbstractPlatformRandom() {
    /**
     * The base class serves the methods not overridden here through impl, so reading it on each
     * call keeps them per-thread too.
     */
    override val impl: java.util.Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    /**
     * ThreadLocalRandom throws IllegalArgumentException unless from is below until.
     */
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }

    /**
     * until must be positive, or ThreadLocalRandom throws.
     */
    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }
}
