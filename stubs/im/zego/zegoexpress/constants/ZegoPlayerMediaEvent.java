// Stands in for the video engine's (im.zego.zegoexpress, not served) player media events; with no
// media none is ever fired.
package im.zego.zegoexpress.constants;

public enum ZegoPlayerMediaEvent {
}
