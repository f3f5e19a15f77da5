/*
 * Single-method interface, so Kotlin callers can pass a lambda for it.
 */
package call.signal

import com.norvarix.premlive.video.model.CallContent

/**
 * Gets the call content the server returned for an invite.
 */
fun interface InviteCallback {
    fun onResult(result: CallContent)
}
