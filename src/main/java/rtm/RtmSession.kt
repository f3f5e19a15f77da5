/*
 * joinRoom takes a nullable room, token, user and handler, and returns a session on which release
 * is called when done.
 */
package rtm

import android.content.Context

/**
 * A real-time message room: joining returns the session, release leaves the room.
 */
interface RtmSession {
    fun joinRoom(
        context: Context,
        roomId: String?,
        token: String?,
        displayUserId: String?,
        eventHandler: SessionCredentialHolder?
    ): RtmSession

    fun release()
}
