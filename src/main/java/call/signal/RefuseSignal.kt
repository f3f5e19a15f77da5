/*
 * Video event named refuse, with an optional state defaulting to empty.
 */
package call.signal

class RefuseSignal(
    fromUid: String,
    val state: String? = "",
    val isGuideAccept: Boolean = false
) : VideoEvent(
    fromUid, "refuse"
)
