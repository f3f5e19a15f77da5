/*
 * Optional callbacks for one RTC room. Two of them forward to others, so overriding
 * onRoomStateChanged or onTokenWillExpire bypasses that forwarding.
 */
package rtc

/**
 * Events of the RTC engine for one joined room; each has an empty default, so a listener overrides
 * only what it handles.
 */
interface RtcEventListener {
    fun onVideoFirstFrame(streamID: String?) {}
    // The engine's room state is the connection state, and a token about to expire is a request
    // for a fresh one; these two forward so a listener handles each once.
    fun onRoomStateChanged(newState: String, ext1: Int) = onConnectionStateChanged(newState, ext1)
    fun onUserJoined(uid: String) {}
    fun onUserLeft(uid: String) {}
    /**
     * A listener that overrides only onRequestRtcToken therefore handles both the engine's
     * requests and its expiry warnings.
     */
    fun onTokenWillExpire() = onRequestRtcToken()
    fun onRequestRtcToken() {}
    fun onConnectionStateChanged(state: String, errorCode: Int) {}
    fun onError(error: String?) {}
}
