/*
 * Sealed base for call signalling events, tagged by sender uid and event name.
 */
package call.signal

sealed class VideoEvent(
    val fromUid: String,
    val event: String
)
{
    override fun toString(): String
    {
        return "fromUid:$fromUid, event:$event"
    }
}
