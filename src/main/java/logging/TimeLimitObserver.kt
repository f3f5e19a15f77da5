/*
 * Times one TCP connect to a host's port 443 as a blocking latency probe.
 */
package logging

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Measures how long a host takes to answer: the time of a TCP connection to its port 443.
 */
object TimeLimitObserver {
    private const val PORT = 443
    private const val TIMEOUT_MS = 3000

    /**
     * Blocks the calling thread; returns the milliseconds the connection took, or -1 when it
     * could not be made within the timeout.
     */
    @JvmStatic
    fun measure(host: String): Long {
        val start = System.nanoTime()
        return try {
            // The InetSocketAddress constructor looks up the name, so the lookup is timed too. A
            // host that cannot be resolved throws an IOException and gives -1.
            Socket().use { it.connect(InetSocketAddress(host, PORT), TIMEOUT_MS) }
            (System.nanoTime() - start) / 1_000_000
        } catch (e: IOException) {
            -1L
        }
    }
}
