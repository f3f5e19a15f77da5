/*
 * A single-method callback, so a lambda can receive room text.
 */
package rtm

/**
 * Receives the text of each message of the joined RTM room.
 */
fun interface SessionCredentialHolder {
    fun onTextReceived(text: String)
}
