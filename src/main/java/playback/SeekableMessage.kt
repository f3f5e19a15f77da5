/*
 * Contract for a message that stores its own playback offset, and a flag saying whether stopping
 * must refresh the UI.
 */
package playback

/**
 * A voice message whose playback position (ms) is kept on the message itself, so the countdown
 * and the player resume from where it stopped.
 */
interface SeekableMessage {
    val messageId: Int
    val seekToTime: Int
    fun updateSeekToTime(position: Int)
    fun needUpdateUiWhenStop(): Boolean
    fun setNeedUpdateUIWhenStop(state: Boolean)
}
