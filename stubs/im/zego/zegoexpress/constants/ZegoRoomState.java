// Stands in for the video engine's (im.zego.zegoexpress, not served) room state.
package im.zego.zegoexpress.constants;

public enum ZegoRoomState {
    DISCONNECTED, CONNECTING, CONNECTED
}
