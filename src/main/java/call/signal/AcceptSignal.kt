/*
 * Video event named accept; both flags default to true when omitted.
 */
package call.signal

class AcceptSignal(fromUid: String, val sendAccept: Boolean = true, val switchState: Boolean = true) :
    VideoEvent(fromUid, "accept")
