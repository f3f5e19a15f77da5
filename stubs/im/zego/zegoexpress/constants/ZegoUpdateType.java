// Stands in for the video engine's (im.zego.zegoexpress, not served) update type of room stream and
// user updates.
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD, DELETE
}
