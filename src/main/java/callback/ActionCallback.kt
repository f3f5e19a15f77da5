/*
 * Single-method interface with no arguments, so a lambda can serve as it.
 */
package callback

/**
 * Told when an action (joining a room, granting permissions) has succeeded.
 */
fun interface ActionCallback {
    fun onSuccess()
}
