/*
 * Concatenates two strings in order with no separator, e.g. "ab" and "cd" give "abcd".
 */
package logging

/**
 * Builds the key token the web pages ask for from the hashes of the app's secret and public keys.
 */
object TokenBuilder {
    @JvmStatic
    fun combine(first: String, second: String): String = first + second
}
