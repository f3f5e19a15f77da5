// Stands in for the video engine's (im.zego.zegoexpress, not served) mirror mode; the stand-in
// renders nothing.
package im.zego.zegoexpress.constants;

public enum ZegoVideoMirrorMode {
    BOTH_MIRROR, NO_MIRROR
}
