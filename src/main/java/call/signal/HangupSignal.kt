/*
 * Video event named hangup; matchNext defaults to true when omitted.
 */
package call.signal

class HangupSignal(
    fromUid: String,
    val matchNext: Boolean = true
) : VideoEvent(fromUid, "hangup")
