/*
 * Generic single-method interface; a lambda taking the result can implement it.
 */
package callback

/** Receives one result. */
fun interface ResultCallback<T> {
    fun onResult(result: T)
}
