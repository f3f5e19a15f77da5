/*
 * Video event named timeout, carrying only the sender uid.
 */
package call.signal

class TimeoutSignal(fromUid: String) : VideoEvent(fromUid, "timeout")
