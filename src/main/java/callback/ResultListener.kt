/*
 * Two abstract methods, so callers must write an object rather than a lambda.
 */
package callback

/** Hears one result, or that there is none. */
interface ResultListener<T> {
    fun onSuccess(t: T)

    fun onError()
}
