/*
 * Maps Zego room states to fixed connection-state names and checks a name for the connected state.
 */
package room

import im.zego.zegoexpress.constants.ZegoRoomState

/**
 * Zego房间状态
 */
object RoomStateUtil {
    private val STATE_NAMES = arrayOf("CONNECTION_STATE_DISCONNECTED", "CONNECTION_STATE_CONNECTING", "CONNECTION_STATE_CONNECTED", "CONNECTION_STATE_RECONNECTING", "CONNECTION_STATE_FAILED")
    /**
     * Returns true only for the name that toStateName gives CONNECTED. Any other string returns
     * false.
     */
    @JvmStatic
    fun isConnected(state: String): Boolean = state == STATE_NAMES[2]

    @JvmStatic
    fun toStateName(zegoRoomState: ZegoRoomState): String = when (zegoRoomState) {
        ZegoRoomState.DISCONNECTED -> STATE_NAMES[0]
        ZegoRoomState.CONNECTING -> STATE_NAMES[1]
        ZegoRoomState.CONNECTED -> STATE_NAMES[2]
    }
}
