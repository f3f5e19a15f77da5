/*
 * Single-method interface with no arguments; Kotlin callers may pass a lambda.
 */
package callback

/**
 * Told once when a card dialog or animation it is given to is done: the dialog dismissed, its card
 * clicked, the animation finished.
 */
fun interface CardCallback {
    fun onCallback()
}
